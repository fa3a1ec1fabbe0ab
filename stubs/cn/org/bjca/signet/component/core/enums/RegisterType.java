/*
 * Only COORDINATE exists here.
 */
package cn.org.bjca.signet.component.core.enums;

/**
 * Stand-in for the BJCA Signet registration kinds (cn.org.bjca.signet.component.core.enums.RegisterType).
 */
public enum RegisterType {
    COORDINATE
}
