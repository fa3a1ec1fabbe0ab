/*
 * Holds a fixed lookup table from result codes to human-readable messages. Keys are the decimal
 * codes written as strings, so a lookup must use that form, for example "2100", which the request
 * tasks report on any exception.
 */
package app.errors;

import java.util.HashMap;
import java.util.Map;

public class ErrorMessages {

   /**
    * An instance initializer in an anonymous HashMap subclass fills the map once. The map stays
    * mutable and keeps no order, so the order of the put calls has no effect.
    */
   public static final Map<String, String> MESSAGES = new HashMap<String, String>() {
      {
         this.put("0", "成功");
         this.put("2005", "参数错误");
         this.put("2000", "SdkSoftParams参数错误");
         this.put("2001", "SdkMedParams参数错误");
         this.put("2002", "SdkSignParams参数错误");
         this.put("2003", "SdkTokenParams参数错误");
         this.put("2004", "SdkSoftCommonParams参数错误");
         this.put("2100", "SDK内部错误");
         this.put("2101", "底层错误");
         this.put("2200", "登录失败");
         this.put("2201", "获取证书列表失败");
         this.put("2202", "获取账号ID失败");
         this.put("2203", "云签授权登录失败");
         this.put("2204", "云签授权绑定失败");
         this.put("2205", "云签签名失败");
         this.put("2206", "云签令牌过期或失效");
         this.put("2207", "云签令牌有效期验证失败");
         this.put("2208", "云签授权容器ID绑定失败");
         this.put("2301", "当前证书已过期");
         this.put("2209", "获取SM4密钥失败");
      }
   };
}
