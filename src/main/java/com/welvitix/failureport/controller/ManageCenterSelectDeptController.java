/*
 * Turns the engineers passed in the source intent into a department tree for picking a dispatch
 * target. onAttached reads the intent once; buildDeptList then groups engineers by deptId, links
 * departments by superCode to deptCode, and flattens the visible nodes for the UI. Clicking a
 * department with children flips its entry in mExpandedState and rebuilds the list. Clicking any
 * other department opens the person screen with only that department's engineers and the received
 * woHids.
 */
package com.welvitix.failureport.controller;

import android.content.Intent;
import android.text.TextUtils;

import com.welvitix.failureport.ManageCenterSelectPersonActivity;
import com.welvitix.failureport.adapter.ManageCenterSelectDeptAdapter;
import com.welvitix.failureport.bean.Engineer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ManageCenterSelectDeptController extends ModuleController<ManageCenterSelectDeptController.DeptUi, ManageCenterSelectDeptController.DeptCallback> {

    private String mWoHids;
    private ArrayList<Engineer> mAllEngineers;

    /**
     * Expansion state per deptId. It is kept outside the DeptItems because every rebuild creates
     * new items, and a missing entry means expanded.
     */
    private final Map<Integer, Boolean> mExpandedState = new HashMap<>();

    public interface DeptUi extends ModuleController.MUi<DeptCallback> {
        void refresh(List<ManageCenterSelectDeptAdapter.DeptItem> depts);
        Intent getSourceIntent();
    }

    private ManageCenterSelectDeptController() { }

    /**
     * The constructor is private, so this is how instances are made; each call returns a new
     * controller.
     */
    public static ManageCenterSelectDeptController getIntance() {
        return new ManageCenterSelectDeptController();
    }

    public interface DeptCallback {
        void loadDepts();

        void onDeptClicked(ManageCenterSelectDeptAdapter.DeptItem dept);
    }

    @Override
    protected DeptCallback createUiCallback(DeptUi ui) {
        return new DeptCallback() {
            @Override
            public void loadDepts() {
                buildDeptList();
            }

            @Override
            public void onDeptClicked(ManageCenterSelectDeptAdapter.DeptItem dept) {
                if (dept == null) return;

                if (dept.hasChildren()) {
                    mExpandedState.put(dept.deptId, !dept.expanded);
                    buildDeptList();
                } else {
                    // Engineers without a deptId never match, and when no engineers were received
                    // the person screen gets an empty list.
                    ArrayList<Engineer> filtered = new ArrayList<>();
                    if (mAllEngineers != null) {
                        for (Engineer engineer : mAllEngineers) {
                            if (engineer.deptId != null && engineer.deptId.intValue() == dept.deptId) {
                                filtered.add(engineer);
                            }
                        }
                    }
                    ManageCenterSelectPersonActivity.launchWithEngineers(
                            getDisplay().mActivity, mWoHids, filtered);
                }
            }
        };
    }

    @Override
    protected void onAttached() {
        super.onAttached();

        Intent intent = mUiView.getSourceIntent();
        if (intent != null) {
            mWoHids = intent.getStringExtra("woHids");
            mAllEngineers = intent.getParcelableArrayListExtra("engineers");
        }
        buildDeptList();
    }

    /**
     * 按 deptId 汇总成员数，并根据 superCode 构造树结构。
     */
    private void buildDeptList() {
        List<ManageCenterSelectDeptAdapter.DeptItem> flatData = new ArrayList<>();
        // With no engineers the UI still gets a refresh, with an empty list.
        if (mAllEngineers == null || mAllEngineers.isEmpty()) {
            mUiView.refresh(flatData);
            return;
        }

        Map<Integer, ManageCenterSelectDeptAdapter.DeptItem> deptIdMap = new LinkedHashMap<>();
        for (Engineer engineer : mAllEngineers) {
            // Engineers without a deptId are left out of the tree entirely.
            if (engineer.deptId == null) continue;
            ManageCenterSelectDeptAdapter.DeptItem dept = deptIdMap.get(engineer.deptId);
            // The first engineer seen for a deptId supplies the name, codes and superCode, and
            // later ones only raise memberCount. Engineers in departments 5, 5 and 7 give two
            // items, 5 with count 2 and 7 with count 1, kept in first-seen order by the
            // LinkedHashMap.
            if (dept == null) {
                dept = new ManageCenterSelectDeptAdapter.DeptItem();
                dept.deptId = engineer.deptId;
                dept.deptName = TextUtils.isEmpty(engineer.deptName) ? "未知科室" : engineer.deptName;
                dept.deptCode = engineer.deptCode;
                dept.superCode = engineer.superCode;
                deptIdMap.put(engineer.deptId, dept);
            }
            dept.memberCount++;
        }

        Map<String, ManageCenterSelectDeptAdapter.DeptItem> deptCodeMap = new HashMap<>();
        for (ManageCenterSelectDeptAdapter.DeptItem dept : deptIdMap.values()) {
            // Departments with an empty deptCode cannot be found as parents; if two share a code,
            // the later one wins.
            if (!TextUtils.isEmpty(dept.deptCode)) {
                deptCodeMap.put(dept.deptCode, dept);
            }
        }

        List<ManageCenterSelectDeptAdapter.DeptItem> roots = new ArrayList<>();
        for (ManageCenterSelectDeptAdapter.DeptItem dept : deptIdMap.values()) {
            ManageCenterSelectDeptAdapter.DeptItem parent = null;
            // An empty or "-1" superCode, a code with no matching department, or a department that
            // names itself as parent all make a root.
            if (!TextUtils.isEmpty(dept.superCode) && !"-1".equals(dept.superCode)) {
                parent = deptCodeMap.get(dept.superCode);
                if (parent != null && parent.deptId == dept.deptId) parent = null;
            }
            if (parent != null) {
                parent.children.add(dept);
            } else {
                roots.add(dept);
            }
        }

        for (ManageCenterSelectDeptAdapter.DeptItem dept : deptIdMap.values()) {
            Boolean saved = mExpandedState.get(dept.deptId);
            // Departments not yet toggled start expanded.
            dept.expanded = saved == null || saved;
        }

        for (ManageCenterSelectDeptAdapter.DeptItem root : roots) {
            appendNode(root, 0, flatData);
        }
        mUiView.refresh(flatData);
    }

    /**
     * Pre-order walk: each node is listed with its depth, roots at 0, and a collapsed node stays
     * listed while its whole subtree is left out.
     */
    private void appendNode(ManageCenterSelectDeptAdapter.DeptItem dept, int level, List<ManageCenterSelectDeptAdapter.DeptItem> out) {
        dept.level = level;
        out.add(dept);
        if (!dept.expanded) return;
        for (ManageCenterSelectDeptAdapter.DeptItem child : dept.children) {
            appendNode(child, level + 1, out);
        }
    }

    @Override
    protected String getUiTitle(DeptUi ui) {
        return "选择科室";
    }
}
