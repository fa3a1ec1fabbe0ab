/*
 * JNI declarations for the native library SecSoft-lib; the method bodies live there, and Java
 * passes input bytes with their lengths plus caller-allocated output arrays.
 */
package com.dortatia.sclTech;

public class NativeMethods {
    static {
        // Runs once at class initialization; if the library is missing, System.loadLibrary throws
        // UnsatisfiedLinkError and no method here can be called.
        System.loadLibrary("SecSoft-lib");
    }

    public native int GL_ConvertData(int convertMode, byte[] pInData, int inDataLen, byte[] pOutData);

    public native int GL_GetCertInfo(byte[] pStr, int strLen, byte[] pInfo, int[] infoLen, int getType);

    public native void GL_GetErrorMsg(int errorCode, byte[] pMsg, int[] msgLen);

    /**
     * Single-element int[] arguments like outDataLen give native code a slot to write a length
     * back into, since a plain int is passed by value.
     */
    public native int GL_SymEncrypt(byte[] szGuidKey, int Flag, byte[] pInData, int inDataLen, byte[] pOutData, int[] outDataLen);

    public native int GL_SM3Hashsdk(byte[] pInData, int dataLen, byte[] hash);

    public native int GL_GetCertsdk(byte[] pcert, int certLen, byte[] pSignCertID, int[] pCertLen, int Flag);

    public native int GL_AuthorityCertInfosdk(byte[] pStr, int strLen, int[] infoLen, byte[] pInfo);

    public native int GL_SignDatasdk(byte[] pInData, int inDataLen, byte[] pStr, int strLen, int Flag, byte[] pOutData, int[] outDataLen);

    public native int GL_SyncCertsdk(byte[] szGuidKey, int Flag);

    public native int GL_ApplyCertsdk_New(byte[] pcert, int certLen, byte[] pSignCert, int[] pCertLen);

    public native int GL_SM2ExternalEncrypt(byte[] ppubKey, int pubKeyLen, byte[] pInData, int inDataLen, byte[] pOutData, int pOutBufLen, int[] pRetLen);

}
