/*
 * Pairs a task id with its tools and materials list, for loading and saving.
 */
package com.welvitix.failureport.bean

data class WbzkToolsAndMatesResp(var maintainTaskHid: String?, var maintTaskMate: ArrayList<ToolsAndMatInfo>?)
