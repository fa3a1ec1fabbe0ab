package com.welvitix.inspect.bean;

/**
 * 点和检查项的状态
 */

public enum State {

    /**
     * Completed has two meanings: task downloaded, or all check items done.
     */
    None, //任务未下载
    Completed, // 任务下载完毕、 任务已完成所有检查项
    Doing  //任务进行中
}
