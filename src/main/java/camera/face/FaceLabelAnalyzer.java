/*
 * Runs camera frames through on-device face detection and image labeling, and keeps the results
 * for callers to read. Subclasses supply the camera and pass NV21 frames to the detect*FromBuffer
 * or detect*FromBytes methods. Each method wraps the frame in an image and hands it to an
 * asynchronous detector. A face result updates the head-turn flag and the two eye trackers from
 * the first face. A label result folds matching labels into labelEntities. Two in-progress flags
 * make frames that arrive while a request of the same kind is pending be skipped rather than
 * queued. release closes both detectors.
 */
package camera.face;

import app.util.Logger2;
import threshold.HysteresisTracker;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata;
import com.google.firebase.ml.vision.face.FirebaseVisionFace;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetector;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetectorOptions;
import com.google.firebase.ml.vision.label.FirebaseVisionLabel;
import com.google.firebase.ml.vision.label.FirebaseVisionLabelDetector;
import com.lorvinor.oladriver.mivero.cameraframework.LabelEntity;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class FaceLabelAnalyzer {
    private FirebaseVisionFaceDetector faceDetector;
    private boolean headTurned;
    /**
     * NaN marks that no face has been seen yet; updateHeadPose overwrites both fields with every
     * face frame's Z and Y Euler angles.
     */
    private float lastEulerZ = Float.NaN;
    private float lastEulerY = Float.NaN;
    /**
     * Each successful face frame feeds these trackers the first face's left and right eye-open
     * probabilities; callers reach them through the getters below.
     */
    private HysteresisTracker leftEyeFilter = new HysteresisTracker();
    private HysteresisTracker rightEyeFilter = new HysteresisTracker();
    private FirebaseVisionLabelDetector labelDetector;
    /**
     * Keyed by the fixed names chosen in detectLabelsInImage's switch, not by detector entity ids;
     * filled inside the label success callback and returned as the live map by getLabelEntities.
     */
    private Map<String, LabelEntity> labelEntities = new HashMap<>();
    protected Context context;
    protected int sensorOrientation;
    protected int displayRotation;
    /**
     * Every detect method reads its width and height into the frame metadata, so it must be set
     * before the first frame is passed in.
     */
    protected Size previewSize;
    private String cameraId;
    /**
     * Each flag is set just before a detector request starts and cleared in both its success and
     * its failure listener; without either clear, every later frame of that kind would return
     * early forever.
     */
    protected AtomicBoolean labelInProgress = new AtomicBoolean(false);
    protected AtomicBoolean faceInProgress = new AtomicBoolean(false);

    public FaceLabelAnalyzer() {

        labelDetector = FirebaseVision.getInstance().getVisionLabelDetector();
        // Classification is enabled because the face callback reads eye-open and smiling
        // probabilities; tracking is off, so faces are not matched across frames.
        FirebaseVisionFaceDetectorOptions options =
                new FirebaseVisionFaceDetectorOptions.Builder()
                        .setModeType(FirebaseVisionFaceDetectorOptions.ACCURATE_MODE)
                        .setClassificationType(FirebaseVisionFaceDetectorOptions.ALL_CLASSIFICATIONS)
                        .setTrackingEnabled(false)
                        .build();

        faceDetector =
                FirebaseVision.getInstance()
                        .getVisionFaceDetector(options);

    }

    public abstract View getPreview();

    public String getCameraId() {
        return cameraId;
    }

    // Marks the head as turned once yaw or roll changes by 10 degrees or more between frames.
    private void updateHeadPose(float pose_x, float pose_y) {
        float headPoseChangeY = 0;
        float headPoseChangeZ = 0;
        Logger2.logVerbose("Firebase", "euler Y  : " + pose_x + " ,  euler z : " + pose_y);


        // The stored angles start as NaN, meaning no reading yet, so the first frame adds no
        // change. For example, 12 then -3 gives 15 and marks a turn, and -5 then 20 gives 25.
        if (!Float.isNaN(lastEulerY)) {

            headPoseChangeY = Math.abs(lastEulerY - pose_x);

        }

        if (!Float.isNaN(lastEulerZ)) {
            headPoseChangeZ = Math.abs(lastEulerZ - pose_y);

        }

        lastEulerY = pose_x;

        lastEulerZ = pose_y;

        // Only the change between two consecutive face frames is tested, so a slow turn of 5
        // degrees per frame never sets the flag however far it goes; once set, nothing in this
        // class clears it.
        if (headPoseChangeY >= 10 || headPoseChangeZ >= 10) {
            headTurned = true;
        }
    }

    private void detectLabelsInImage(FirebaseVisionImage image) {
        labelDetector.detectInImage(image)
                .addOnSuccessListener(
                        new OnSuccessListener<List<FirebaseVisionLabel>>() {
                            @Override
                            public void onSuccess(List<FirebaseVisionLabel> labels) {
                                // The position of a label in the list does not matter: every label
                                // whose id matches a case is accumulated, and any other id is
                                // skipped without logging.
                                for (FirebaseVisionLabel label : labels) {
                                    String entityId = label.getEntityId();
                                    float confidence = label.getConfidence();

                                    // Maps each listed detector entity id to the fixed name used
                                    // as its key in labelEntities.
                                    switch (entityId) {
                                        case "/m/01n5jq":
                                            accumulateLabel("poster", confidence);
                                            Logger2.logVerbose("Firebase", label.getLabel() + " : " + label.getConfidence());
                                            break;
                                        case "/m/0641k":
                                            accumulateLabel("paper", confidence);
                                            Logger2.logVerbose("Firebase", label.getLabel() + " : " + label.getConfidence());
                                            break;
                                        case "/m/07c52":
                                            accumulateLabel("television", confidence);
                                            Logger2.logVerbose("Firebase", label.getLabel() + " : " + label.getConfidence());
                                            break;
                                        case "/m/050k8":
                                            accumulateLabel("mobile", confidence);
                                            Logger2.logVerbose("Firebase", label.getLabel() + " : " + label.getConfidence());
                                            break;
                                        case "/m/0jyfg":
                                            accumulateLabel("glasses", confidence);
                                            Logger2.logVerbose("Firebase", label.getLabel() + " : " + label.getConfidence());
                                            break;
                                    }
                                }
                                // Cleared only after the whole list is processed, so no new label
                                // request starts while this one is still writing to labelEntities.
                                labelInProgress.set(false);
                            }

                        })
                .addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                labelInProgress.set(false);
                                e.printStackTrace();
                            }
                        });
    }

    /**
     * count rises by one on every call, and score blends the new confidence into the stored one.
     */
    private void accumulateLabel(String entityId, float labelConfidence) {
        LabelEntity labelEntity = labelEntities.get(entityId);
        if (labelEntity == null) {
            labelEntity = new LabelEntity();
        }
        labelEntity.count++;


        // A stored score of exactly 0 counts as no score yet, and later calls average old and new,
        // so the newest reading always weighs one half: confidences 0.8, 0.6 and 0.9 give scores
        // 0.8, 0.7 and 0.8, not their plain mean of about 0.77.
        if (labelEntity.score == 0) {
            labelEntity.score = labelConfidence;
        } else {
            labelEntity.score = (labelEntity.score + labelConfidence) / 2;
        }

        // Needed only for a newly created entity; for an existing key it stores the same object
        // again.
        labelEntities.put(entityId, labelEntity);
    }

    /**
     * Does nothing while context is null; otherwise it sends a broadcast with no extras, so
     * receivers learn only that a camera error happened.
     */
    protected void sendCameraError() {
        if (context != null) {
            Intent intent = new Intent("com.lorvinor.fre.CAMERA_ERROR");
            context.sendBroadcast(intent);
        }
    }

    protected void detectFacesFromBuffer(final ByteBuffer imageBytes) {
        // Returns before any metadata is built, so a frame that arrives while a face request is
        // pending is dropped unread.
        if (faceInProgress.get()) {
            return;
        }

        // Width and height must match the frame's real NV21 size, and the rotation is the fixed
        // 270-degree constant for every frame.
        FirebaseVisionImageMetadata metadata = new FirebaseVisionImageMetadata.Builder()
                .setFormat(FirebaseVisionImageMetadata.IMAGE_FORMAT_NV21)
                .setWidth(previewSize.getWidth())
                .setHeight(previewSize.getHeight())
                .setRotation(FirebaseVisionImageMetadata.ROTATION_270)
                .build();

        FirebaseVisionImage image = FirebaseVisionImage.fromByteBuffer(imageBytes, metadata);
        // Set only after the image is built, so an exception from the metadata builder or
        // fromByteBuffer leaves the flag clear and the next frame can try again.
        faceInProgress.set(true);
        detectFacesInImage(image);
    }

    /**
     * Shares faceInProgress with the buffer variant, so a pending request from either one makes
     * both skip frames.
     */
    protected void detectFacesFromBytes(final byte[] imageBytes) {

        if (faceInProgress.get()) {
            return;
        }

        FirebaseVisionImageMetadata metadata = new FirebaseVisionImageMetadata.Builder()
                .setFormat(FirebaseVisionImageMetadata.IMAGE_FORMAT_NV21)
                .setWidth(previewSize.getWidth())
                .setHeight(previewSize.getHeight())
                .setRotation(FirebaseVisionImageMetadata.ROTATION_270)
                .build();

        FirebaseVisionImage image = FirebaseVisionImage.fromByteArray(imageBytes, metadata);
        faceInProgress.set(true);
        detectFacesInImage(image);
    }

    protected void detectFacesInImage(FirebaseVisionImage image) {

        faceDetector.detectInImage(image)
                .addOnSuccessListener(new OnSuccessListener<List<FirebaseVisionFace>>() {
                    @Override
                    public void onSuccess(List<FirebaseVisionFace> faces) {
                        Logger2.logVerbose("Firebase", "Face detected " + faces.size());
                        // Only the first face drives head pose and eye tracking; with no face the
                        // stored angles and trackers stay as they were, so the next face is
                        // compared with the last face seen, however long ago.
                        if (faces.size() > 0) {
                            FirebaseVisionFace face = faces.get(0);
                            Logger2.logVerbose("Firebase", "Left eye : " + face.getLeftEyeOpenProbability() +
                                    " Right eye : " + face.getRightEyeOpenProbability());
                            // The Y angle is passed as pose_x and the Z angle as pose_y, which is
                            // the order in which updateHeadPose stores them.
                            updateHeadPose(face.getHeadEulerAngleY(), face.getHeadEulerAngleZ());
                            leftEyeFilter.update(face.getLeftEyeOpenProbability());
                            rightEyeFilter.update(face.getRightEyeOpenProbability());
                            Logger2.logVerbose("Firebase", "Smiling : " + face.getSmilingProbability());

                        }
                        faceInProgress.set(false);
                    }
                })
                .addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                faceInProgress.set(false);
                                e.printStackTrace();
                            }
                        }
                );

    }

    public abstract void startCamera();
    public abstract void stopCamera();

    public Map<String, LabelEntity> getLabelEntities() {
        return labelEntities;
    }

    /**
     * Returns the tracker object itself, so a caller holding it sees every later update.
     */
    public HysteresisTracker getLeftEyeFilter() {
        return leftEyeFilter;
    }

    public HysteresisTracker getRightEyeFilter() {
        return rightEyeFilter;
    }

    /**
     * True from the first pair of consecutive face frames whose Y or Z angle changed by 10 or
     * more, and it stays true for the life of this object.
     */
    public boolean isHeadTurned() {
        return headTurned;
    }

    // Snaps the display rotation to the nearest quarter turn and offsets it from the sensor orientation.
    protected int getImageRotation() {
        // Integer division rounds to the nearest multiple of 90: a display rotation of 100 gives
        // (145 / 90) * 90 = 90, and with sensor orientation 270 the result is (270 - 90 + 360) %
        // 360 = 180. Adding 360 keeps the sum non-negative for inputs from 0 to 359, so the result
        // stays within 0 to 359.
        int rotationCompensation = -((displayRotation + 45) / 90 * 90);
        return (sensorOrientation + rotationCompensation + 360) % 360;
    }

    public void setDisplayRotation(int displayRotation) {
        this.displayRotation = displayRotation;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    /**
     * labelInProgress gates label requests separately from face requests, so one frame can start
     * both a face request and a label request.
     */
    protected void detectLabelsFromBuffer(final ByteBuffer imageBytes) {
        if (labelInProgress.get()) {
            return;
        }

        FirebaseVisionImageMetadata metadata = new FirebaseVisionImageMetadata.Builder()
                .setFormat(FirebaseVisionImageMetadata.IMAGE_FORMAT_NV21)
                .setWidth(previewSize.getWidth())
                .setHeight(previewSize.getHeight())
                .setRotation(FirebaseVisionImageMetadata.ROTATION_270)
                .build();

        FirebaseVisionImage image = FirebaseVisionImage.fromByteBuffer(imageBytes, metadata);
        labelInProgress.set(true);
        detectLabelsInImage(image);
    }

    protected void detectLabelsFromBytes(final byte[] imageBytes) {

        if (labelInProgress.get()) {
            return;
        }

        FirebaseVisionImageMetadata metadata = new FirebaseVisionImageMetadata.Builder()
                .setFormat(FirebaseVisionImageMetadata.IMAGE_FORMAT_NV21)
                .setWidth(previewSize.getWidth())
                .setHeight(previewSize.getHeight())
                .setRotation(FirebaseVisionImageMetadata.ROTATION_270)
                .build();

        FirebaseVisionImage image = FirebaseVisionImage.fromByteArray(imageBytes, metadata);
        labelInProgress.set(true);
        detectLabelsInImage(image);
    }

    /**
     * An IOException from closing is logged with an empty tag instead of being thrown to the
     * caller.
     */
    public void release() {
        try {
            if (labelDetector != null) {
                labelDetector.close();
            }
            if (faceDetector != null) {
                faceDetector.close();
            }
        } catch (IOException e) {
            Logger2.logInfo("", e.getMessage());
        }
    }
}
