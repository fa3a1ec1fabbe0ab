package com.welvitix.base.framework.network.entity;

/**
 * Reply of the single-sign-on key address (ISsoService.getPublicKey); no caller reads its fields.
 */
public class SsoKeysResponse {
}
