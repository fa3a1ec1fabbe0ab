/*
 * Makes a random UUID as 32 uppercase hex characters without dashes.
 */
package app.util;

import java.util.UUID;

public class UuidGenerator {
    public static String newUuid(){
        return UUID.randomUUID().toString().replace("-","").toUpperCase();
    }
}
