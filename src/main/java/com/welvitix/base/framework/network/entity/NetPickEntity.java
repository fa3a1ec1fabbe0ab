/*
 * Holds the pick notes the home screen lists as pending, one PickResultEntity per note with its
 * number, creation date, creator and outDeptName, all as text. The reply and its notes are both
 * Serializable with fixed version ids, so serializing the reply carries the list along. Any type
 * added to a note must be Serializable too.
 */
package com.welvitix.base.framework.network.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Home-screen pending pick notes (menu 110101): status, message and the list of notes.
 */
public class NetPickEntity extends NetBaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Null until set and null when the reply has no list; check it before iterating.
     */
    private List<PickResultEntity> result;

    public List<PickResultEntity> getResult() {
        return result;
    }

    public void setResult(List<PickResultEntity> result) {
        this.result = result;
    }

    /**
     * One pick note waiting for the user.
     */
    public static class PickResultEntity implements Serializable {
        private static final long serialVersionUID = 1L;
        private String pickNo;
        private String makeDate;
        private String makeUser;
        private String outDeptName;

        public String getPickNo() {
            return pickNo;
        }

        public void setPickNo(String pickNo) {
            this.pickNo = pickNo;
        }

        public String getMakeDate() {
            return makeDate;
        }

        public void setMakeDate(String makeDate) {
            this.makeDate = makeDate;
        }

        public String getMakeUser() {
            return makeUser;
        }

        public void setMakeUser(String makeUser) {
            this.makeUser = makeUser;
        }

        public String getOutDeptName() {
            return outDeptName;
        }

        public void setOutDeptName(String outDeptName) {
            this.outDeptName = outDeptName;
        }
    }
}
