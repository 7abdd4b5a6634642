/*
 * Immutable holder for one NavigationErrors value, with equality, hashing and a printed form built
 * from that single field; two holders match only when they wrap the identical instance.
 */
package app.directions;

import app.navigation.NavigationErrors;

public final class NavigationErrorInfo {
    private final NavigationErrors navigationErrors;

    public NavigationErrorInfo(NavigationErrors navigationErrors) {
        super();
        this.navigationErrors = navigationErrors;
    }

    public final NavigationErrors getNavigationErrors() {
        return this.navigationErrors;
    }

    @Override
    public boolean equals(Object object) {
        if (this != object) {
            if (!(object instanceof NavigationErrorInfo)) {
                return false;
            } else {
                // The test is reference identity, not equals(), so wrappers of two distinct but
                // equal-looking values are unequal.
                if (this.navigationErrors != ((NavigationErrorInfo)object).navigationErrors) {
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Delegates straight to the wrapped value, so hashing a holder built with null throws.
        return this.navigationErrors.hashCode();
    }

    @Override
    public String toString() {
        return "NavigationErrorInfo(navigationErrors=" + this.navigationErrors + ")";
    }
}
