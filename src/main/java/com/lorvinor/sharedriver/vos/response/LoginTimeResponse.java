package com.lorvinor.sharedriver.vos.response;

import java.util.ArrayList;

/**
 * Fixes the element type in the superclass, so it stays readable by reflection at runtime.
 */
public class LoginTimeResponse extends ArrayList<LoginTimeResponseData> {

    private static final long serialVersionUID = 1L;

}
