/*
 * Maps server result code strings to enum constants, each carrying a code and a readable message
 * through IErrorCode. getErrorCode turns a received code string back into its constant by a linear
 * scan. When nothing matches, it falls back to UNKNOW_ERROR, so callers always get a non-null
 * IErrorCode.
 */
package com.lanvedex.data.errorcode

/**
 * Each constant overrides both IErrorCode properties in its own body; codes are strings, not
 * numbers, and are not declared in numeric order.
 */
enum class ErrorCode : IErrorCode {
    SUCCESS {
        override var code: String = "000"
        override var message: String = "请求成功"
    },
    NO_TOKEN {
        override var code: String = "001"
        override var message: String = "缺少token认证信息"
    },
    WRONG_EMAIL_OR_PASSWORD {
        override var code = "052"
        override var message: String = "邮箱或者密码不匹配"
    },
    SERVER_FAIL {
        override var code: String = "999"
        override var message: String = "服务器不可预知异常"
    },
    VERIFICATION_CODE_WRONG {
        override var code: String = "100"
        override var message: String = "验证码错误"
    },
    LACK_PARAM {
        override var code: String = "101"
        override var message: String = "缺少必要参数"
    },
    EXIST_USER_NAME {
        override var code: String = "102"
        override var message: String = "用户名已存在"
    },
    INSERT_ACCOUNT_TO_DATABASE_FAIL {
        override var code: String = "103"
        override var message: String = "插入账号数据库失败"
    },
    GET_TOKEN_FAIL {
        override var code: String = "104"
        override var message: String = "获取token失败"
    },
    CHANGE_PASSWORD_FAIL {
        override var code: String = "105"
        override var message: String = "修改密码失败,这里指更改用户表时发生的错误"
    },
    OLD_PASSWORD_WRONG {
        override var code: String = "106"
        override var message: String = "旧密码不匹配"
    },
    PASSWORD_ILLEGAL {
        override var code: String = "107"
        override var message: String = "密码不合法,比如说是长度不对,特殊字符不允许等"
    },

    NICKNAME_ILLEGAL {
        override var code: String = "108"
        override var message: String = "昵称不合法"
    },
    USER_NAME_NOT_EXIST {
        override var code = "109"
        override var message: String = "用户名不存在"
    },
    ACCOUNT_NOT_EXIST {
        override var code = "119"
        override var message: String = "账号不存在"
    },
    TOKEN_EXPIRED {
        override var code: String = "403"
        override var message: String = "token过期"
    },
    NULL_DATA {
        override var code: String = "-1"
        override var message: String = "data为空"
    },
    UNKNOW_ERROR {
        override var code: String = "-1000"
        override var message: String = "未知错误"
    },
    NUMBER_EXIST {
        override var code: String = "117"
        override var message: String = "该手机号已被注册"
    };

    companion object {
        /**
         * Matching is exact string equality, so "-1" matches only NULL_DATA and never
         * UNKNOW_ERROR's "-1000"; for example "106" returns OLD_PASSWORD_WRONG.
         */
        fun getErrorCode(errorCode: String): IErrorCode {
            // Scans in declaration order and returns the first hit; since the properties are var,
            // the values compared are the current ones.
            for (code in values()) {
                if (code.code == errorCode) {
                    return code
                }
            }
            // Any string that matches no constant, e.g. "200", yields UNKNOW_ERROR rather than
            // null.
            return UNKNOW_ERROR
        }
    }

}
