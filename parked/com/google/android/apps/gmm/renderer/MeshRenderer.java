package com.google.android.apps.gmm.renderer;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.google.android.libraries.navigation.internal.logging.LogApi;
import com.google.android.libraries.navigation.internal.logging.Logger2;
import com.google.android.libraries.navigation.internal.mesh.MeshBuffers;
import com.google.android.libraries.navigation.internal.mesh.MeshPart;
import com.google.android.libraries.navigation.internal.tracing.Trace2;
import com.google.android.libraries.navigation.internal.tracing.TraceSection;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Scanner;

/**
 * An OpenGL renderer for static and animated meshes.
 */
public class MeshRenderer {
  private static final Logger2 logger = Logger2.create("com/google/android/apps/gmm/renderer/cz");

  private ArrayList<StaticMesh> staticMeshes = new ArrayList<StaticMesh>();

  private ArrayList<AnimatedMesh> animatedMeshes = new ArrayList<AnimatedMesh>();

  /**
   * OpenGL handle to static mesh shader program.
   */
  private int staticProgram = 0;
  /**
   * OpenGL handle to animated mesh shader program.
   */
  private int animatedProgram = 0;

  /**
   * Temporaries used while drawing.
   */
  private final float[] modelMatrix = new float[16];
  /**
   * Scratch matrices shared by every mesh, so draw calls on one instance must not overlap.
   */
  private final float[] combinedMatrix = new float[16];
  private final float[] inverseMatrix = new float[16];

  /**
   * Model matrix uniform location for static meshes.
   */
  private int staticMvpLoc = -1;
  /**
   * Normal transform uniform location for static meshes.
   */
  private int staticNormalLoc = -1;
  /**
   * Projection matrix uniform location for static meshes.
   */
  private int staticProjLoc = -1;
  /**
   * Texture uniform location for static meshes.
   */
  private int staticTexLoc = -1;
  /**
   * Light location uniform location for static meshes.
   */
  private int staticLightLoc = -1;

  /**
   * Model matrix uniform location for animated meshes.
   */
  private int animatedMvpLoc = -1;
  /**
   * Normal transform uniform location for animated meshes.
   */
  private int animatedNormalLoc = -1;
  /**
   * Projection matrix uniform location for animated meshes.
   */
  private int animatedProjLoc = -1;
  /**
   * Texture uniform location for animated meshes.
   */
  private int animatedTexLoc = -1;
  /**
   * Mesh size uniform location for animated meshes.
   */
  private int animatedSizeLoc = -1;
  /**
   * Mesh scale uniform location for animated meshes.
   */
  private int animatedScaleLoc = -1;

  /**
   * A singular array reused every time a shader is compiled to look up the link status.
   */
  private final int[] linkStatus = new int[8];

  /**
   * Used only to request another frame when an animated mesh reports an invalidated atlas.
   */
  private RenderContext context;

  private GlWorker resources;
  private AnimatedShaderSource animatedSource;
  private StaticShaderSource staticSource;

  /**
   * Calls GLES20 directly, so it must run with a GL context current. Shader sources must exist
   * before the programs, and programs before the uniform lookups.
   */
  public MeshRenderer(RenderContext context) {
    // Initialize OpenGL shaders and pipeline for rendering meshes.
    this.context = context;
    this.resources = context.getGlWorker();
    animatedSource = new AnimatedShaderSource();
    staticSource = new StaticShaderSource();
    staticProgram = createStaticProgram();
    animatedProgram = createAnimatedProgram();

    // A name that is not an active uniform yields -1, and uniform calls on -1 are silently
    // ignored.
    staticMvpLoc = GLES20.glGetUniformLocation(staticProgram, staticSource.uniforms.modelMatrix);
    staticNormalLoc = GLES20.glGetUniformLocation(staticProgram, staticSource.uniforms.normalMatrix);
    staticProjLoc = GLES20.glGetUniformLocation(staticProgram, staticSource.uniforms.projectionMatrix);
    staticTexLoc = GLES20.glGetUniformLocation(staticProgram, staticSource.uniforms.texture);
    staticLightLoc = GLES20.glGetUniformLocation(staticProgram, staticSource.uniforms.lightDirection);

    animatedMvpLoc = GLES20.glGetUniformLocation(animatedProgram, animatedSource.uniforms.modelMatrix);
    animatedNormalLoc = GLES20.glGetUniformLocation(animatedProgram, animatedSource.uniforms.normalMatrix);
    animatedProjLoc = GLES20.glGetUniformLocation(animatedProgram, animatedSource.uniforms.projectionMatrix);
    animatedTexLoc = GLES20.glGetUniformLocation(animatedProgram, animatedSource.uniforms.texture);
    animatedSizeLoc = GLES20.glGetUniformLocation(animatedProgram, animatedSource.uniforms.size);
    animatedScaleLoc = GLES20.glGetUniformLocation(animatedProgram, animatedSource.uniforms.scale);
  }

  /**
   * Constructs the OpenGL program for rendering static meshes and returns
   * the handle.
   *
   * @return OpenGL program for rendering static meshes
   */
  private int createStaticProgram() {
    StaticAttributeNames attributes = staticSource.attributes;
    String[] attributeNames = new String[] { attributes.position, attributes.texCoord, attributes.normal };

    int vertexId = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
    GLES20.glShaderSource(vertexId, staticSource.vertexShader);
    GLES20.glCompileShader(vertexId);

    int fragmentId = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
    GLES20.glShaderSource(fragmentId, staticSource.fragmentShader);
    GLES20.glCompileShader(fragmentId);

    int id = GLES20.glCreateProgram();
    GLES20.glAttachShader(id, vertexId);
    GLES20.glAttachShader(id, fragmentId);
    // Bindings take effect only at link time, so they must precede glLinkProgram. Indexes 0, 1 and
    // 2 are the attribute slots drawStaticMeshes fills.
    for (int i = 0; i < attributeNames.length; i++) {
      GLES20.glBindAttribLocation(id, i, attributeNames[i]);
    }
    GLES20.glLinkProgram(id);

    GLES20.glGetProgramiv(id, GLES20.GL_LINK_STATUS, linkStatus, 0);
    // glGetError also reports errors left pending by earlier GL calls, not only from this link.
    int status = GLES20.glGetError();
    if (linkStatus[0] != GLES20.GL_TRUE || status != GLES20.GL_NO_ERROR) {
      GLES20.glGetProgramInfoLog(id);
      LogApi log = Logger2.severe;
      log.log("# of lines in vertex shader: %s", numberLines(staticSource.vertexShader));
      log.log("# of lines in fragment shader: %s", numberLines(staticSource.fragmentShader));
    }

    return id;
  }

  /**
   * Constructs the OpenGL program for rendering animated meshes and returns
   * the handle.
   *
   * @return OpenGL program for rendering animated meshes
   */
  private int createAnimatedProgram() {
    CornerAttributeNames attributes = animatedSource.attributes;
    String[] attributeNames = new String[] { attributes.framePosition, attributes.frameNormal,
        attributes.nextFramePosition, attributes.nextFrameNormal };

    int vertexId = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
    GLES20.glShaderSource(vertexId, animatedSource.vertexShader);
    GLES20.glCompileShader(vertexId);

    int fragmentId = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
    GLES20.glShaderSource(fragmentId, animatedSource.fragmentShader);
    GLES20.glCompileShader(fragmentId);

    int id = GLES20.glCreateProgram();
    GLES20.glAttachShader(id, vertexId);
    GLES20.glAttachShader(id, fragmentId);
    // Indexes 0 to 3 are the attribute slots drawAnimatedMeshes fills.
    for (int i = 0; i < attributeNames.length; i++) {
      GLES20.glBindAttribLocation(id, i, attributeNames[i]);
    }
    GLES20.glLinkProgram(id);

    GLES20.glGetProgramiv(id, GLES20.GL_LINK_STATUS, linkStatus, 0);
    int status = GLES20.glGetError();
    if (linkStatus[0] != GLES20.GL_TRUE || status != GLES20.GL_NO_ERROR) {
      LogApi log = Logger2.severe;
      log.log("# of lines in vertex shader: %s", numberLines(animatedSource.vertexShader));
      log.log("# of lines in fragment shader: %s", numberLines(animatedSource.fragmentShader));
    }

    return id;
  }

  /**
   * Renders textured 3D meshes. First draws the static meshes, then the animated meshes
   * that have a texture buffer.
   */
  public final void draw(FrameState frameState) {
    // State is set here each frame, so the result does not depend on what earlier draws left
    // enabled.
    GLES20.glDisable(GLES20.GL_CULL_FACE);
    GLES20.glEnable(GLES20.GL_BLEND);
    GLES20.glEnable(GLES20.GL_DEPTH_TEST);
    GLES20.glDepthMask(true);
    // With GL_LESS, a fragment at exactly the stored depth is rejected, so the earlier of two
    // coplanar surfaces wins.
    GLES20.glDepthFunc(GLES20.GL_LESS);
    GLES20.glDisable(GLES20.GL_STENCIL_TEST);

    float[] viewMatrix = frameState.getViewMatrix();

    // Slots 0 to 2 serve both programs; slot 3 is enabled only for the animated program below.
    GLES20.glEnableVertexAttribArray(0);
    GLES20.glEnableVertexAttribArray(1);
    GLES20.glEnableVertexAttribArray(2);

    if (staticMeshes != null) {
      try (TraceSection t = Trace2.beginSection("drawStaticMeshes")) {
        // Go into static mesh program
        GLES20.glUseProgram(staticProgram);

        // Use texture unit 0
        GLES20.glUniform1i(staticTexLoc, 0);

        // Upload light direction
        GLES20.glUniform3f(staticLightLoc, viewMatrix[8], viewMatrix[9], viewMatrix[10]);

        // Set static projection matrix
        float[] projectionMatrix = frameState.getProjectionMatrix();
        // OpenGL ES 2.0 requires transpose to be false, so matrices must already be column-major.
        GLES20.glUniformMatrix4fv(staticProjLoc, 1, false, projectionMatrix, 0);

        drawStaticMeshes(viewMatrix);
      }
    }

    if (animatedMeshes != null) {
      try (TraceSection t = Trace2.beginSection("drawAnimatedMeshes")) {
        // Go into animation mesh program
        GLES20.glUseProgram(animatedProgram);

        // Enable the fourth vertex attribute for animated meshes
        GLES20.glEnableVertexAttribArray(3);

        // Use texture unit 0
        GLES20.glUniform1i(animatedTexLoc, 0);

        // Set animated projection matrix
        float[] projectionMatrix = frameState.getProjectionMatrix();
        GLES20.glUniformMatrix4fv(animatedProjLoc, 1, false, projectionMatrix, 0);

        // Schedules another frame so meshes with an invalidated atlas are drawn again.
        boolean invalidated = drawAnimatedMeshes();
        if (invalidated) {
          context.requestRender();
        }
      }
    }
  }

  /**
   * Draws the static meshes with the current view matrix.
   *
   * @param viewMatrix view transform matrix
   */
  private void drawStaticMeshes(float[] viewMatrix) {
    // Starting at -1 forces the first unbind. After that no further glBindBuffer call is made in
    // the loop.
    int boundBuffer = -1;
    for (StaticMesh mesh : staticMeshes) {
      MeshBuffers geometry = mesh.getGeometry();
      // Meshes whose geometry is not ready are skipped, and no further frame is requested for
      // them.
      if (geometry.isReady()) {
        mesh.updateTransform();

        // Calculate model matrix
        float[] localTransform = mesh.getTransform();
        System.arraycopy(localTransform, 0, modelMatrix, 0, 16);

        // Apply view matrix
        Matrix.multiplyMM(combinedMatrix, 0, modelMatrix, 0, viewMatrix, 0);

        // Invert model matrix for normal transform
        Matrix.invertM(inverseMatrix, 0, modelMatrix, 0);

        GLES20.glUniformMatrix4fv(staticMvpLoc, 1, false, modelMatrix, 0);
        GLES20.glUniformMatrix4fv(staticNormalLoc, 1, false, inverseMatrix, 0);

        // Set up the vertex, texture, and normal attributes
        for (MeshPart element : geometry.parts) {
          // The offset counts floats; ×4 converts it to bytes. Example: offset 100 is byte 400.
          final int normalsBufferOffset = element.offset * 4;

          // Unbind the array buffer once
          if (boundBuffer != 0) {
            boundBuffer = 0;
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
          }
          // The stride is 32 bytes, or 8 floats: position 3 floats at byte 0, texture coordinate 2
          // at byte 12, normal 3 at byte 20.
          GLES20.glVertexAttribPointer(0, 3, GLES20.GL_FLOAT, false, 32, normalsBufferOffset);
          GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 32, normalsBufferOffset + 12);
          GLES20.glVertexAttribPointer(2, 3, GLES20.GL_FLOAT, false, 32, normalsBufferOffset + 20);

          GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, element.vertexCount);
        }
      }
    }
  }

  /**
   * Draws the animated meshes.
   *
   * @return true if any drawn mesh reported an invalidated atlas.
   */
  private boolean drawAnimatedMeshes() {
    int boundBuffer = -1;
    boolean invalidatedAtlas = false;
    for (AnimatedMesh mesh : animatedMeshes) {
      // Uploads two vec3 values, so getSize must supply at least 6 floats. This runs even for
      // meshes skipped below.
      GLES20.glUniform3fv(animatedSizeLoc, 2, mesh.getSize(), 0);

      mesh.updateFrame();
      final int frame = mesh.getFrame();
      // Clamped so the last frame pairs with itself. Example: frame 9 with last frame 9 gives next
      // frame 9.
      final int nextFrame = Math.min(mesh.getFrame() + 1, mesh.getLastFrame());
      final float targetFrame = mesh.getTargetFrame();
      final int textureBuffer = mesh.getTextureBuffer();
      MeshBuffers geometry = mesh.getGeometry();

      // A texture buffer of -1 means the mesh is skipped this frame.
      if (geometry.isReady() && (textureBuffer != -1)) {
        if (mesh.hasInvalidatedAtlas()) {
          invalidatedAtlas = true;
        }
        mesh.updateTransform();

        // Calculate model matrix
        float[] localTransform = mesh.getTransform();
        System.arraycopy(localTransform, 0, modelMatrix, 0, 16);

        Matrix.setIdentityM(combinedMatrix, 0);

        GLES20.glUniformMatrix4fv(animatedMvpLoc, 1, false, modelMatrix, 0);
        GLES20.glUniformMatrix4fv(animatedNormalLoc, 1, false, combinedMatrix, 0);
        GLES20.glUniform1f(animatedScaleLoc, targetFrame);

        for (MeshPart element : geometry.parts) {
          // Byte offsets of the current and the next frame's vertex data
          int totalOffset0 = textureBuffer * 0 + element.offset
              + element.frameStride * frame;
          // Example: offset 0, frame stride 800, frame 2 gives 1600 floats, or byte 6400.
          final int dataBufferOffset0 = totalOffset0 * 4;
          int totalOffset1 = textureBuffer * 0 + element.offset + element.frameStride * nextFrame;
          final int dataBufferOffset1 = totalOffset1 * 4;
          final int normalsBufferOffset = dataBufferOffset0;
          final int normalsBufferOffset2 = dataBufferOffset1;

          // Unbind the array buffer once
          if (boundBuffer != 0) {
            boundBuffer = 0;
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
          }
          // Each vertex is 8 floats, 32 bytes: a position vec4 at byte 0 and a normal vec4 at byte
          // 16. Slots 2 and 3 read the same layout from the next frame.
          GLES20.glVertexAttribPointer(0, 4, GLES20.GL_FLOAT, false, 8 * 4, normalsBufferOffset);
          GLES20.glVertexAttribPointer(1, 4, GLES20.GL_FLOAT, false, 8 * 4, normalsBufferOffset + 4 * 4);
          GLES20.glVertexAttribPointer(2, 4, GLES20.GL_FLOAT, false, 8 * 4, normalsBufferOffset2);
          GLES20.glVertexAttribPointer(3, 4, GLES20.GL_FLOAT, false, 8 * 4, normalsBufferOffset2 + 4 * 4);

          GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, element.vertexCount);
        }
      }
    }
    return invalidatedAtlas;
  }

  /**
   * Adds line numbers to a multi-line string.
   * Lines are numbered with at least three digits, zero-padded.
   *
   * @param str multi-line string
   * @return line-numbered multi-line string
   */
  private static String numberLines(String str) {
    // The length is only a starting capacity, since the prefixes make the output longer.
    StringBuilder output = new StringBuilder(str.length());

    Scanner scanner = new Scanner(str);
    int lineNumber = 1;
    while (scanner.hasNextLine()) {
      output.append(String.format(Locale.getDefault(), "%03d", lineNumber));
      output.append(": ");
      output.append(scanner.nextLine());
      output.append("\n");
      lineNumber++;
    }

    return output.toString();
  }
}
