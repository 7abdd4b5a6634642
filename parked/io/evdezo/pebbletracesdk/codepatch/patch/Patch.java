/*
 * Abstract base for a replacement of one method. The constructor records the target class, the
 * reflected method and a numeric id, then caches the method's name and parameter types. Subclasses
 * decide through isApplicableForMethod whether a name and parameter list match. They run the
 * replacement in either apply overload and receive state changes as PatchState values.
 */
package io.evdezo.pebbletracesdk.codepatch.patch;

import android.content.Context;

import io.evdezo.core.errors.PatchException;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class Patch {

    protected Class classForPatch;
    protected Method methodForPatch;
    protected String methodName;
    protected Class[] methodParameterTypes;
    protected int methodId;

    public Patch innerPatch;

    public Patch(Class classForPatch, Method methodForPatch, int methodId) {
        this.classForPatch = classForPatch;
        this.methodForPatch = methodForPatch;
        this.methodId = methodId;
        // Called from the constructor, so a subclass override runs before that subclass's own
        // field initializers; methodForPatch must be non-null here or this throws
        // NullPointerException.
        initialize();
    }

    public Class getClassForPatch() {
        return classForPatch;
    }

    public Method getMethodForPatch() {
        return methodForPatch;
    }

    public int getMethodIDForPatch() {
        return this.methodId;
    }

    protected void initialize() {
        this.methodName = this.methodForPatch.getName();
        this.methodParameterTypes = this.methodForPatch.getParameterTypes();
    }

    public abstract void onStateChanged(PatchState event);

    public abstract Object apply(PatchJoinPoint joinPoint, Context context, Object[] remoteVariables) throws PatchException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;

    public abstract Object apply(PatchJoinPoint joinPoint) throws PatchException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;

    public abstract boolean isApplicableForMethod(String methodName, Class[] parameterTypes);

    public enum PatchState {
        found,
        invalid,
        applied,
        ignored,
    }
}
