/*
 * Draws label geometry from a LayeredLabelProgram using a 132-byte vertex layout. setState must
 * run before draw, because draw and setupDraw throw while programState is null. setupDraw sets
 * blending, depth, culling, the program, two uniforms and fourteen vertex attributes, and draw
 * calls it only when the previous render item is not a TexturedLayer. Each texture entry with an
 * atlas and a valid handle is then bound to unit 0 and drawn with one indexed call.
 */
package com.google.android.apps.gmm.renderer;

import android.opengl.GLES20;

import com.google.android.libraries.navigation.internal.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

/** Label rendering layer. */
public final class TexturedLayer extends AbstractLayer implements Layer {
  private static final BatchKey KEY = new BatchKey(0L, 0L, 0L, 1L);

  /** States for the drawing. */
  private Handle startState;
  private Handle endState;

  private final ArrayList<AppLog> textures = new ArrayList<>();

  private final Batch batch;

  // Reference to program state
  private LayeredLabelProgram programState = null;

  private TexturedLayer(Batch id) {
    super(id.getPass(), KEY);
    this.batch = id;
    // Both handles stay Handle.NONE until setState runs.
    this.startState = endState = Handle.NONE;
  }

  static TexturedLayer create(Batch ordinal) {
    return new TexturedLayer(ordinal);
  }

  private void setState(Handle startState, Handle endState, LayeredLabelProgram programState) {
    this.startState = startState;
    this.endState = endState;
    this.programState = programState;
  }

  private void setupDraw(FrameState frameState) {
    // Throws if setState has not yet supplied a program.
    Preconditions.checkNotNull(programState);

    GlState glState = Preconditions.checkNotNull(this.glState);

    // set the blend function
    glState.blendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    glState.colorMask(false, 0, 0, 0);
    glState.depthFunc(GLES20.GL_ALWAYS);
    glState.setCullMode(GLES20.GL_NONE);

    // Set the program
    glState.useProgram(programState.programId);

    GLES20.glUniform1i(programState.firstLoc, 0);
    glState.setUniform2f(
        programState.thirdLoc, (float) frameState.getViewportWidth(),
        (float) frameState.getViewportHeight());
    // Bind state buffers
    glState.bindStartState(startState);
    glState.bindEndState(endState);

    // Setup vertex stride
    glState.enableAttrib(0);
    // A 132-byte stride is 33 floats: two floats at byte 0, one at byte 8, and the loop below
    // fills bytes 12 to 131.
    glState.setVertexAttribute(0, 2, GLES20.GL_FLOAT, false, 132, 0);

    glState.enableAttrib(1);
    glState.setVertexAttribute(1, 1, GLES20.GL_FLOAT, false, 132, 8);

    int index = 2;

    // Six groups of a four-float and a one-float attribute, 20 bytes each. Example: i=0 uses
    // offsets 12 and 28, i=5 uses 112 and 128, and that last float ends at byte 132, the stride.
    // index ends at 14, so attributes 0 to 13 are enabled.
    for (int i = 0; i < 6; i++) {
      glState.enableAttrib(index);
      glState.setVertexAttribute(index, 4, GLES20.GL_FLOAT, false, 132, i * 20 + 12);
      index++;

      glState.enableAttrib(index);
      glState.setVertexAttribute(index, 1, GLES20.GL_FLOAT, false, 132, i * 20 + 28);
      index++;
    }

    // disable remaining attributes
    int attribCount = DeviceInfo.getInstance().attributeCount;

    // Starts at 14, just past the last enabled attribute.
    for (int i = index; i < attribCount; i++) {
      glState.disableAttrib(i);
    }
  }

  @Override
  public void draw(RenderItem prev, RenderItem next, FrameState frameState) {
    Preconditions.checkNotNull(programState);

    GlState glState = Preconditions.checkNotNull(this.glState);

    // A run of TexturedLayers shares one setupDraw; any other item in between makes the next one
    // set up again.
    if (!(prev instanceof TexturedLayer)) {
      setupDraw(frameState);
    }

    for (int i = 0; i < textures.size(); i++) {
      TextureAtlas atlas = textures.get(i).atlas;
      if (atlas != null) {
        Handle texture = atlas.getHandle();
        int width = textures.get(i).atlas.getWidth();
        int height = textures.get(i).atlas.getHeight();

        if (texture != null && texture.isValid()) {
          glState.bindTexture(GlState.TextureUnit.TEXTURE0, texture);
          // secondLoc gets the reciprocal atlas size, e.g. 0.0009765625 for a width of 1024.
          glState.setUniform2f(programState.secondLoc, 1.0f / width, 1.0f / height);
          glState.drawElements(GLES20.GL_TRIANGLES, textures.get(i).count, GLES20.GL_UNSIGNED_SHORT,
                               textures.get(i).offset);
        }
      }
    }
  }

  @Override
  public void setState(Handle frameStartBuffer, Handle frameEndBuffer, AbstractProgram program) {
    // The program must be a LayeredLabelProgram, or the cast throws ClassCastException.
    setState(frameStartBuffer, frameEndBuffer, (LayeredLabelProgram) program);
  }

  @Override
  public boolean isOpaque() {
    return true;
  }

  @Override
  public Batch getBatch() {
    return batch;
  }

  @Override
  public List<AppLog> getTextures() {
    // Returns the live list that draw iterates.
    return textures;
  }

  @Override
  public boolean hasTextures() {
    return !textures.isEmpty();
  }
}
