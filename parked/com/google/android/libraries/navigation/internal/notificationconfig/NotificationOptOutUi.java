/*
 * Immutable group of four BaseVisualElement values: a no-thanks element, a secondary element, a
 * page element and a back-press element. The constructor rejects a null for any of them, which
 * lets equals, hashCode and toString use the fields without null checks. equals accepts any
 * AbstractNotificationOptOutUi whose four getters return equal elements.
 */
package com.google.android.libraries.navigation.internal.notificationconfig;

import com.google.android.libraries.navigation.internal.tokens.BaseVisualElement;

import java.util.Objects;

final class NotificationOptOutUi extends AbstractNotificationOptOutUi {
    private final BaseVisualElement backPressElement;
    private final BaseVisualElement secondaryElement;
    private final BaseVisualElement noThanksElement;
    private final BaseVisualElement pageElement;

    /**
     * The parameter order is no-thanks, secondary, page, back-press, which differs from the order
     * in which the fields are declared. Checks run in parameter order, so the first null argument
     * throws NullPointerException before any later argument is stored.
     */
    NotificationOptOutUi(BaseVisualElement baseVisualElement, BaseVisualElement baseVisualElement2, BaseVisualElement baseVisualElement3, BaseVisualElement baseVisualElement4) {
        Objects.requireNonNull(baseVisualElement, "Null noThanksVe");
        this.noThanksElement = baseVisualElement;
        Objects.requireNonNull(baseVisualElement2, "");
        this.secondaryElement = baseVisualElement2;
        Objects.requireNonNull(baseVisualElement3, "Null pageVe");
        this.pageElement = baseVisualElement3;
        Objects.requireNonNull(baseVisualElement4, "Null backPressVe");
        this.backPressElement = baseVisualElement4;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AbstractNotificationOptOutUi) {
            AbstractNotificationOptOutUi abstractNotificationOptOutUi = (AbstractNotificationOptOutUi) obj;
            if (this.noThanksElement.equals(abstractNotificationOptOutUi.getNoThanksElement()) && this.secondaryElement.equals(abstractNotificationOptOutUi.getSecondaryElement()) && this.pageElement.equals(abstractNotificationOptOutUi.getPageElement()) && this.backPressElement.equals(abstractNotificationOptOutUi.getBackPressElement())) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override // com.google.android.libraries.navigation.internal.notificationconfig.AbstractNotificationOptOutUi
    final BaseVisualElement getBackPressElement() {
        return this.backPressElement;
    }

    @Override // com.google.android.libraries.navigation.internal.notificationconfig.AbstractNotificationOptOutUi
    final BaseVisualElement getSecondaryElement() {
        return this.secondaryElement;
    }

    @Override // com.google.android.libraries.navigation.internal.notificationconfig.AbstractNotificationOptOutUi
    final BaseVisualElement getNoThanksElement() {
        return this.noThanksElement;
    }

    @Override // com.google.android.libraries.navigation.internal.notificationconfig.AbstractNotificationOptOutUi
    final BaseVisualElement getPageElement() {
        return this.pageElement;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Mixes the four element hashes in constructor parameter order, XORing and then
        // multiplying by 1000003 at each step; int overflow wraps without error.
        return ((((((this.noThanksElement.hashCode() ^ 1000003) * 1000003) ^ this.secondaryElement.hashCode()) * 1000003) ^ this.pageElement.hashCode()) * 1000003) ^ this.backPressElement.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        String valueOf = String.valueOf(this.noThanksElement);
        String valueOf2 = String.valueOf(this.secondaryElement);
        String valueOf3 = String.valueOf(this.pageElement);
        String valueOf4 = String.valueOf(this.backPressElement);
        // 71 is only a starting capacity added to the four element texts; the StringBuilder grows
        // past it when needed.
        StringBuilder sb = new StringBuilder(valueOf.length() + 71 + valueOf2.length() + valueOf3.length() + valueOf4.length());
        sb.append("NotificationOptOutUiVes{noThanksVe=");
        sb.append(valueOf);
        sb.append("");
        sb.append(valueOf2);
        sb.append(", pageVe=");
        sb.append(valueOf3);
        sb.append(", backPressVe=");
        sb.append(valueOf4);
        sb.append("}");
        return sb.toString();
    }
}
