/*
 * Links one GL program from shader names held in a Scratch, binding the two TwoAttributeNames
 * strings as attributes, then reads three attribute locations by name. The lookups need programId,
 * so they must follow createProgram. TextureLayer.setState copies programId and these locations
 * into its own fields.
 */
package com.google.android.apps.gmm.renderer;

final class ProgramState extends AbstractProgram {
  public final int positionLocation;
  public final int texcoordLocation;
  public final int colorLocation;

  private final Scratch scratch;
  private final String[] attribs;

  ProgramState(GlState glState) {
    scratch = new Scratch();

    TwoAttributeNames twoNames = scratch.twoNames;
    attribs = new String[] {twoNames.first, twoNames.second};

    programId = glState.createProgram(scratch.vertexName, scratch.fragmentName, attribs);
    positionLocation = glState.getAttributeLocation(programId, scratch.threeNames.third);
    texcoordLocation = glState.getAttributeLocation(programId, scratch.threeNames.second);
    colorLocation = glState.getAttributeLocation(programId, scratch.threeNames.first);
  }

  @Override
  protected void onInit(GlState glState, int program) {
  }

  @Override
  public String[] getAttributeNames() {
    // Returns the same array on each call, so a caller's changes show up here.
    return attribs;
  }

  @Override
  public String getVertexName() {
    return scratch.vertexName;
  }

  @Override
  public String getFragmentName() {
    return scratch.fragmentName;
  }
}
