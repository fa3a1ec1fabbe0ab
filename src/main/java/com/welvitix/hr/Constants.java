/*
 * Holds the string keys, result codes and flag values that hr screens share for intents, arguments
 * and storage. They are grouped in nested classes by feature, so the sender and the receiver of an
 * extra refer to the same constant.
 */
package com.welvitix.hr;

public class Constants {
    public final static String RMB_FLAG = "¥";

    public static class IntentExtraKey {
        public static final String TYPE = "type";
        /**
         * GroupDtlListActivity stores "1" under this key for a list passed in directly and "0" for
         * a list looked up by department.
         */
        public static final String TYPE_LOCAL_DATA = "localData";
        public static final String DEPT_ID = "deptId";
        public static final String DEPT_NAME = "deptName";
        /**
         * The key string is "searchType", while the separate search-type value in
         * GroupDtlListActivity is put under TYPE, which is "type".
         */
        public static final String IS_SEARCH_NET = "searchType";
        public static final String PERSON_LIST = "personList";
        public static final String PASS_EMPID_TAG = "pass_empid_tag";
        public static final String PASS_INFOTYPE_TAG = "pass_infotype_tag";
        public static final String PASS_INFOITEMADD_TAG = "pass_infoitemadd_tag";
    }

    public static class ActivityResultTag {
        /**
         * Result code used when returning from the add-info-item screen.
         */
        public static final int INFOITEMADD_RESULT_TAG = 111;
    }

    /**
     * Description : 此处为人员基本信息界面数据操作状态类型
     * 动态配置人员基本信息的时候的类型
     * 支持，可编辑，可添加，可删除，查看
     */
    public static class ViewOperateType {
        /**
         * Each type is a separate bit, so types combine with OR and are tested with AND; for
         * example, VIEW | EDIT = 1 | 4 = 5, and 5 & ADD = 0 means no add.
         */
        public static final int VIEW = 1;       //查看
        public static final int ADD = 1 << 1;   //添加
        public static final int EDIT = 1 << 2;  //编辑
        public static final int DELETE = 1 << 3;    //删除
    }

    public static class HrFormTag {
        public static final String HR_FORM_ADD_INFO_TAG = "hr_form_add_info";   //从基础信息界面传递到添加界面的时候的键
        public static final String HR_FORM_VIEW_BEAN_TAG = "hr_form_view_bean"; //查看表单界面主要显示的内容
        public static final String HR_FORM_DETAIL_TYPE = "hr_form_detail_type";

        public static final String DETAIL_TYPE_VIEW = "detail_view";
        public static final String DETAIL_TYPE_ADD = "detail_add";
    }

    public static class CommonSelection {
        public static final String REQ_URL = "req_url";
        public static final String REQ_PARAM = "req_param";
        public static final String UI_TITLE = "ui_title";
        public static final String RESULT_EXTRA = "result_extra";
        public static final String FIELD_KEY = "field_key";
        public static final String FIELD_TEXT = "field_text";
        /**
         * The stored key is "adapter" even though the constant is named for a text field code, so
         * readers must use the constant and not a literal.
         */
        public static final String TEXT_FIELD_CODE = "adapter";
        public static final String CODE_TITLE = "codeTitle";
        public static final String VALUE_TITLE = "valueTitle";
        public static final String MODE = "mode";
    }

    public static class Cert{
        public static final String CERT_BEAN_TAG = "cert_bean_tag";
    }


    public static class PersonalInfoType{
        public static final String SUBMIT = "submit";
        public static final String SAVE = "save";
    }

    public static class Database {
        /**
         * Name of the hr module's local database.
         */
        public static final String DB_NAME = "hr_db";
    }
}
