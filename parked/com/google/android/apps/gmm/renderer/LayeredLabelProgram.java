/*
 * Gathers the fourteen attribute names of the layered label shader and builds the GL program from
 * them. The constructor puts position and alpha first, then a coordinate name and an alpha name
 * for each of six layers. It passes this array and the vertex and fragment shader sources to
 * createProgram. Afterwards it looks up three uniform locations on the resulting handle.
 */
package com.google.android.apps.gmm.renderer;

/**
 * Program for rendering layered labels.
 */
final class LayeredLabelProgram extends AbstractProgram {
  // Uniform locations
  public final int firstLoc;
  public final int secondLoc;
  public final int thirdLoc;

  private final ProgramNames layout;
  private final String[] names;

  /**
   * The array length of 14 is the same number that LayeredLabelRenderer.isSupported requires of
   * maxVertexAttribs.
   */
  LayeredLabelProgram(GlWorker glWorker) {
    layout = new ProgramNames();
    names = new String[14];

    int index = 0;
    names[index++] = layout.attributes.position;
    names[index++] = layout.attributes.alpha;
    names[index++] = layout.attributes.layer0Coords;
    names[index++] = layout.attributes.layer0Alpha;
    names[index++] = layout.attributes.layer1Coords;
    names[index++] = layout.attributes.layer1Alpha;
    names[index++] = layout.attributes.layer2Coords;
    names[index++] = layout.attributes.layer2Alpha;
    names[index++] = layout.attributes.layer3Coords;
    names[index++] = layout.attributes.layer3Alpha;
    names[index++] = layout.attributes.layer4Coords;
    names[index++] = layout.attributes.layer4Alpha;
    names[index++] = layout.attributes.layer5Coords;
    names[index++] = layout.attributes.layer5Alpha;

    // The names go to createProgram in array order, so reordering them changes which name each
    // slot receives.
    programHandle = glWorker.createProgram(layout.vertexShader, layout.fragmentShader, names);

    // Uniform lookups need the program handle, so they must run after createProgram. The uniform
    // names are taken in reverse: firstLoc uses nameU and thirdLoc uses nameS.
    firstLoc = glWorker.getUniformLocation(programHandle, layout.uniforms.nameU);
    secondLoc = glWorker.getUniformLocation(programHandle, layout.uniforms.nameT);
    thirdLoc = glWorker.getUniformLocation(programHandle, layout.uniforms.nameS);
  }

  @Override
  protected final void onInit(GlWorker glWorker, int textureUnit) {}

  @Override
  public final String[] getNames() {
    return names;
  }

  @Override
  public final String getFirstName() {
    return layout.vertexShader;
  }

  @Override
  public final String getSecondName() {
    return layout.fragmentShader;
  }
}
