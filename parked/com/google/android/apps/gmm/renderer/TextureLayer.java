/*
 * Draws label quads laid out as GlyphBatch.addQuad writes them, one indexed draw per texture
 * entry. setState supplies the start and end handles and copies the program id and locations from
 * a ProgramState. draw sets blending, depth, culling, the program, uniforms and a five-float
 * vertex layout, but only when the previous render item is not a TextureLayer. Each entry whose
 * atlas has a valid handle is then bound to unit 0 and drawn with its own count and offset.
 */
package com.google.android.apps.gmm.renderer;

import android.opengl.GLES20;

import com.google.android.libraries.navigation.internal.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

/** Label rendering layer. */
public final class TextureLayer extends AbstractLayer implements Layer {
  /**
   * Differs from TexturedLayer's key only in its last value.
   */
  private static final BatchKey KEY = new BatchKey(0L, 0L, 0L, 0L);

  /** States for the drawing. */
  private Handle startState;
  private Handle endState;

  /** Cached program state. */
  private int texelWidthUniform;
  private int samplerUniform;
  private int texelSizeUniform;
  private int strideUniform;

  private final ArrayList<AppLog> textures = new ArrayList<>();

  private final Batch batch;

  private TextureLayer(Batch id) {
    super(id.getPass(), KEY);
    this.batch = id;
    // Both handles stay Handle.NONE until setState runs.
    this.startState = endState = Handle.NONE;
  }

  static TextureLayer create(Batch ordinal) {
    return new TextureLayer(ordinal);
  }

  /**
   * draw uses texelWidthUniform as the program and the other three as uniform locations, so this
   * must run before the first draw.
   */
  private void setState(Handle startState, Handle endState, ProgramState programState) {
    this.startState = startState;
    this.endState = endState;
    this.texelWidthUniform = programState.programId;
    this.samplerUniform = programState.positionLocation;
    this.texelSizeUniform = programState.texcoordLocation;
    this.strideUniform = programState.colorLocation;
  }

  @Override
  public void draw(RenderItem prev, RenderItem next, FrameState frameState) {
    GlState glState = Preconditions.checkNotNull(this.glState);

    // A run of consecutive TextureLayers shares this setup; any other render item in between makes
    // the next one set up again.
    if (!(prev instanceof TextureLayer)) {
      // set the blend function
      glState.blendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
      glState.colorMask(false, 0, 0, 0);
      glState.depthFunc(GLES20.GL_ALWAYS);
      glState.setCullMode(GLES20.GL_NONE);

      // Set the program
      glState.useProgram(texelWidthUniform);
      GLES20.glUniform1i(samplerUniform, 0);
      glState.setUniform2f(strideUniform, (float) frameState.getViewportWidth(),
          (float) frameState.getViewportHeight());
      // Bind state buffers
      glState.bindStartState(startState);
      glState.bindEndState(endState);

      // Setup vertex stride
      glState.enableAttrib(0);
      // A 20-byte stride is five floats: three position floats at byte 0 and two texture floats at
      // byte 12, matching addQuad's x, y, z, u, v order.
      glState.setVertexAttribute(0, 3, GLES20.GL_FLOAT, false, 20, 0);

      glState.enableAttrib(1);
      glState.setVertexAttribute(1, 2, GLES20.GL_FLOAT, false, 20, 12);

      // disable remaining attributes
      int attribCount = DeviceInfo.getInstance().attributeCount;

      // Attributes from 2 up to the device count are disabled so none stays enabled from an
      // earlier layer.
      for (int i = 2; i < attribCount; i++) {
        glState.disableAttrib(i);
      }
    }

    for (int i = 0; i < textures.size(); i++) {
      TextureAtlas atlas = textures.get(i).atlas;
      // Entries with no atlas, or whose handle is null or invalid, are skipped.
      if (atlas != null) {
        Handle texture = atlas.getHandle();
        int width = textures.get(i).atlas.getWidth();
        int height = textures.get(i).atlas.getHeight();

        if (texture != null && texture.isValid()) {
          glState.bindTexture(GlState.TextureUnit.TEXTURE0, texture);
          // Passes the reciprocal atlas size; a 512 by 256 atlas gives 0.001953125 and 0.00390625.
          glState.setUniform2f(texelSizeUniform, 1.0f / width, 1.0f / height);
          glState.drawElements(GLES20.GL_TRIANGLES, textures.get(i).count, GLES20.GL_UNSIGNED_SHORT,
                               textures.get(i).offset);
        }
      }
    }
  }

  @Override
  public void setState(Handle frameStartBuffer, Handle frameEndBuffer, AbstractProgram program) {
    // The program must be a ProgramState, or the cast throws ClassCastException.
    setState(frameStartBuffer, frameEndBuffer, (ProgramState) program);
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
    // Returns the live list, so callers' changes affect what draw iterates.
    return textures;
  }

  @Override
  public boolean hasTextures() {
    return !textures.isEmpty();
  }
}
