/*
 * Picks a camera preview size from a list of candidate points, reading x as width and y as height.
 * Both helpers return null for a null or empty list.
 */
package camera.face;

import android.graphics.Point;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

public class PreviewSizes {

    private static final Pattern SEMICOLON_PATTERN = Pattern.compile(";");

    // Prefers a size within 0.1 of the requested aspect ratio with the closest height,
    // otherwise falls back to the size with the closest height.
    public static Point chooseMatchingSize(List<Point> list, int previewsizeHeight, int previewWidth) {

        // The target ratio is width over height; for example, 1280 and 720 give about 1.78.
        double aspectRatio = (double) previewWidth / previewsizeHeight;
        double diff = Double.MAX_VALUE;
        Point bestSize = null;
        if (list != null && !list.isEmpty()) {

            for (Point previewSize : list) {
                double previewWidthHeightRatio = (double) previewSize.x / previewSize.y;
                // A size qualifies when its ratio is within 0.1 of the target, and the strict <
                // keeps the earliest of equally close heights; for a 1280x720 target, 800x600
                // (ratio 1.33) is skipped and 1920x1080 qualifies with a distance of 360.
                if (!(Math.abs(previewWidthHeightRatio - aspectRatio) > 0.1) && Math.abs(previewSize.y - previewsizeHeight) < diff) {
                    diff = Math.abs(previewSize.y - previewsizeHeight);
                    bestSize = previewSize;
                }
            }
            // Runs only when no size passed the ratio test; it drops that test and resets diff.
            if (bestSize == null) {
                diff = Double.MAX_VALUE;
                for (Point previewSize : list) {
                    if (Math.abs(previewSize.y - previewsizeHeight) < diff) {
                        diff = Math.abs(previewSize.y - previewsizeHeight);
                        bestSize = previewSize;
                    }
                }
            }
        }
        return bestSize;
    }

    // Sorts by area and returns the last size before the first one exceeding 1280x720.
    public static Point chooseSmallestSize(List<Point> list) {
        Point bestSize = null;
        if (list != null && !list.isEmpty()) {

            // Sorts the caller's own list in place by area, smallest first, so the caller sees the
            // new order.
            Collections.sort(list, new Comparator<Point>() {
                @Override
                public int compare(Point o1, Point o2) {
                    return o1.x * o1.y - o2.x * o2.y;
                }
            });

            // Example: 640x480, 1280x720 and 1920x1080 yield 1280x720, because it is not over the
            // bound; if the smallest area already exceeds it, the result is null.
            for (Point item : list) {
                if (item.x > 1280 || item.y > 720)
                    break;
                bestSize = item;
            }
        }
        return bestSize;
    }


}
