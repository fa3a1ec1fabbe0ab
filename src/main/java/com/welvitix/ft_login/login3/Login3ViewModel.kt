package com.welvitix.ft_login.login3

/**
 * 使用 BaseMVVM2Activity 的示例
 * ViewModel
 */
class Login3ViewModel {
}
