/*
 * Gives ArrayList<ReferralStatus> its own class name, adding no members beyond serialVersionUID.
 */
package com.lorvinor.sharedriver.vos.response;

import java.util.ArrayList;

public class ReferralStatusResponse extends ArrayList<ReferralStatus> {

    private static final long serialVersionUID = 1L;
}
