/*
 * Abstract builder contract: set the dasher flag, then build an OwnerInfo.
 */
package com.google.android.libraries.navigation.internal.accounts;

public abstract class BaseOwnerInfoBuilder
{
    public abstract BaseOwnerInfoBuilder setDasherAccount(boolean p0);
    
    public abstract OwnerInfo build();
}
