/*
 * Plain holder of a signing result: certificate, signTsa, signature, token and seal, all kept as
 * strings.
 */
package com.welvitix.base.framework.ca.bhrd;

public class BHRDSignBean {
    public String signCert;   //签名证书base64串
    public String signTsa;
    public String signature; //Base64格式P7签名
    public String himsToken; //令牌信息
    public String sealBase64;
}
