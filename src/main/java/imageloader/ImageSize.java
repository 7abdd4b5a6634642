/*
 * Immutable width and height pair. The derived sizes come back as new objects.
 */
package imageloader;

public class ImageSize {

    private final int width;
    private final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Only multiples of 180 keep the orientation; 90, 270 or -90 swap the sides, so 100x200 at 90
     * becomes 200x100.
     */
    public ImageSize(int width, int height, int rotationAngle) {
        if (rotationAngle % 180 == 0) {
            this.width = width;
            this.height = height;
        } else {
            this.width = height;
            this.height = width;
        }
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    /**
     * The float products are truncated toward zero, so 101x51 scaled by 0.5 gives 50x25.
     */
    public ImageSize scale(float factor) {
        return new ImageSize((int) (width * factor), (int) (height * factor));
    }

    public ImageSize divideBy(int divisor) {
        // A divisor of 0 throws ArithmeticException.
        return new ImageSize(width / divisor, height / divisor);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(9);
        builder.append(width);
        builder.append("x");
        builder.append(height);
        return builder.toString();
    }
}
