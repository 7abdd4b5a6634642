package cards;

/**
 * A screen that hosts feed cards and handles what the driver does with them.
 */
public interface CardActionListener {
}
