/*
 * Reads the signing details stored on a PackageInfo.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.SigningInfo;

public abstract class SigningUtils {
    public static SigningInfo getSigningInfo(PackageInfo info) {
        return info.signingInfo;
    }
}
