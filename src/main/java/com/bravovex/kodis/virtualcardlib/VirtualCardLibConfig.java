/*
 * Holds the settings the virtual card library needs as public, mutable fields, and checks them
 * with validate, which throws a VirtualCardLibException whose status names the first bad field.
 * The constructors, the copy methods and the equals, hashCode and toString overrides follow the
 * shape of a Kotlin data class. The masked constructor and copy$default pick, per bit of a mask,
 * between a passed argument and either a default or an existing config's field, then hand off to
 * the full constructor or to copy. The no-argument constructor builds a config whose fields are
 * all null or 0. Serialization leaves out context, which is transient.
 */
package com.bravovex.kodis.virtualcardlib;

import android.content.Context;

import app.virtualcard.VirtualCardLibException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.Arrays;

public final class VirtualCardLibConfig
implements Serializable {
    /**
     * validate rejects null or empty text here, and applies the same rule to eshopWsServiceKey,
     * the three finish URLs, appName and fileProviderAuthorities.
     */
    public String eshopWsUrl;
    /**
     * The three timeouts and syncPeriodicallyAfterSeconds pass validate when zero or positive, so
     * the 0 left by the no-argument constructor is accepted.
     */
    public long eshopWsConnectionTimeoutMilliseconds;
    public long eshopWsConnectionReadTimeoutMilliseconds;
    public long eshopWsConnectionWriteTimeoutMilliseconds;
    public String eshopWsServiceKey;
    public String eshopWsFinishUserRegistrationUrl;
    public String eshopWsFinishUserParentRegistrationUrl;
    public String eshopWsFinishUserPasswordResetUrl;
    /**
     * Boxed so it can be null; validate rejects only null, so any integer, 0 included, passes.
     */
    public Integer eshopWsRequestSource;
    public String appName;
    /**
     * validate requires designProviderId, publisherNetworkId and publisherProviderId to be
     * nonzero; negative values pass.
     */
    public int designProviderId;
    public int publisherNetworkId;
    public int publisherProviderId;
    /**
     * Transient, so it is not serialized: a deserialized config has a null context, and validate
     * throws BAD_CONFIG_CONTEXT unless one is assigned first.
     */
    public transient Context context;
    /**
     * validate requires a non-null array of exactly four elements and does not look at the element
     * values.
     */
    public int[] visualInspectionElementLcInitVector;
    public long syncPeriodicallyAfterSeconds;
    /**
     * validate requires exactly eight characters; the characters themselves are not checked.
     */
    public String structureDataId;
    public String fileProviderAuthorities;

    /**
     * Checks the fields one by one in declaration order and throws on the first failure, so only
     * the earliest problem is reported. For example, a config with an empty eshopWsUrl and a null
     * context yields BAD_CONFIG_ESHOP_WS_URL. It assigns nothing and returns normally only when
     * every check passes. Each exception carries just the status, with the other five constructor
     * arguments null.
     */
    public final synchronized void validate() throws VirtualCardLibException {
        CharSequence url = this.eshopWsUrl;
        if (url == null || url.length() == 0) {
            throw new VirtualCardLibException(VirtualCardStatus.BAD_CONFIG_ESHOP_WS_URL, null, null, null, null, null);
        }
        // The negated form fails for any negative value: -1 throws
        // BAD_CONFIG_ESHOP_WS_CONNECTION_TIMEOUT_MILLISECONDS, while 0 passes.
        if (!(this.eshopWsConnectionTimeoutMilliseconds >= 0L)) {
            throw new VirtualCardLibException(VirtualCardStatus.BAD_CONFIG_ESHOP_WS_CONNECTION_TIMEOUT_MILLISECONDS, null, null, null, null, null);
        }
        if (!(this.eshopWsConnectionReadTimeoutMilliseconds >= 0L)) {
            throw new VirtualCardLibException(VirtualCardStatus.BAD_CONFIG_ESHOP_WS_CONNECTION_READ_TIMEOUT_MILLISECONDS, null, null, null, null, null);
        }
        if (!(this.eshopWsConnectionWriteTimeoutMilliseconds >= 0L)) {
            throw new VirtualCardLibException(VirtualCardStatus.BAD_CONFIG_ESHOP_WS_CONNECTION_WRITE_TIMEOUT_MILLISECONDS, null, null, null, null, null);
        }
        CharSequence serviceKey = this.eshopWsServiceKey;
        if (serviceKey == null || serviceKey.length() == 0) {
            throw new VirtualCardLibException(VirtualCardStatus.BAD_CONFIG_ESHOP_WS_SERVICE_KEY, null, null, null, null, null);
        }
        CharSequence registrationUrl = this.eshopWsFinishUserRegistrationUrl;
        if (registrationUrl == null || registrationUrl.length() == 0) {
            throw new VirtualCardLibException(VirtualCardStatus.BAD_CONFIG_ESHOP_WS_FINISH_USER_REGISTRATION_URL, null, null, null, null, null);
        }
        CharSequence parentRegistrationUrl = this.eshopWsFinishUserParentRegistrationUrl;
        if (parentRegistrationUrl == null || parentRegistrationUrl.length() == 0) {
            throw new VirtualCardLibException(VirtualCardStatus.BAD_CONFIG_ESHOP_WS_FINISH_USER_PARENT_REGISTRATION_URL, null, null, null, null, null);
        }
        CharSequence passwordResetUrl = this.eshopWsFinishUserPasswordResetUrl;
        if (passwordResetUrl == null || passwordResetUrl.length() == 0) {
            throw new VirtualCardLibException(VirtualCardStatus.BAD_CONFIG_ESHOP_WS_FINISH_USER_PASSWORD_RESET_URL, null, null, null, null, null);
        }
        if (!(this.eshopWsRequestSource != null)) {
            throw new VirtualCardLibException(VirtualCardStatus.BAD_CONFIG_ESHOP_WS_REQUEST_SOURCE, null, null, null, null, null);
        }
        CharSequence name = this.appName;
        if (name == null || name.length() == 0) {
            throw new VirtualCardLibException(VirtualCardStatus.BAD_CONFIG_ESHOP_WS_APP_NAME, null, null, null, null, null);
        }
        if (!(this.designProviderId != 0)) {
            throw new VirtualCardLibException(VirtualCardStatus.BAD_CONFIG_DESIGN_PROVIDER_ID, null, null, null, null, null);
        }
        if (!(this.publisherNetworkId != 0)) {
            throw new VirtualCardLibException(VirtualCardStatus.BAD_CONFIG_PUBLISHER_NETWORK_ID, null, null, null, null, null);
        }
        if (!(this.publisherProviderId != 0)) {
            throw new VirtualCardLibException(VirtualCardStatus.BAD_CONFIG_PUBLISHER_PROVIDER_ID, null, null, null, null, null);
        }
        if (!(this.context != null)) {
            throw new VirtualCardLibException(VirtualCardStatus.BAD_CONFIG_CONTEXT, null, null, null, null, null);
        }
        int[] initVector = this.visualInspectionElementLcInitVector;
        // Fails for a null array or any length other than 4; for example, a three- or five-element
        // array throws BAD_CONFIG_VISUAL_INSPECTION_ELEMENT_LC_INIT_VECTOR.
        if (!(initVector != null && initVector.length == 4)) {
            throw new VirtualCardLibException(VirtualCardStatus.BAD_CONFIG_VISUAL_INSPECTION_ELEMENT_LC_INIT_VECTOR, null, null, null, null, null);
        }
        if (!(this.syncPeriodicallyAfterSeconds >= 0L)) {
            throw new VirtualCardLibException(VirtualCardStatus.BAD_CONFIG_SYNC_PERIODICALLY_AFTER_SECONDS, null, null, null, null, null);
        }
        CharSequence dataId = this.structureDataId;
        // Passes only when the id is non-null, non-empty and exactly eight characters long; null,
        // empty and a seven-character id all throw BAD_CONFIG_STRUCTURE_DATA_ID. The null check
        // has to come first, because the length is read only for non-null, non-empty text.
        if (!(!(dataId == null || dataId.length() == 0) ? this.structureDataId.length() == 8 : false)) {
            throw new VirtualCardLibException(VirtualCardStatus.BAD_CONFIG_STRUCTURE_DATA_ID, null, null, null, null, null);
        }
        CharSequence authorities = this.fileProviderAuthorities;
        // Last check; getting past it means every field passed.
        if (authorities == null || authorities.length() == 0) {
            throw new VirtualCardLibException(VirtualCardStatus.BAD_CONFIG_FILE_PROVIDER_AUTHORITIES, null, null, null, null, null);
        }
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public VirtualCardLibConfig(String eshopWsUrl, long eshopWsConnectionTimeoutMilliseconds, long eshopWsConnectionReadTimeoutMilliseconds, long eshopWsConnectionWriteTimeoutMilliseconds, String eshopWsServiceKey, String eshopWsFinishUserRegistrationUrl, String eshopWsFinishUserParentRegistrationUrl, String eshopWsFinishUserPasswordResetUrl, Integer eshopWsRequestSource, String appName, int designProviderId, int publisherNetworkId, int publisherProviderId, Context context, int[] visualInspectionElementLcInitVector, long syncPeriodicallyAfterSeconds, String structureDataId, String fileProviderAuthorities, int mask, DefaultConstructorMarker marker) {
        // The bits follow the parameter order, from 1 for eshopWsUrl up to 0x20000 for
        // fileProviderAuthorities. The default is null for references and 0 for numbers. For
        // example, mask 0x2001 nulls eshopWsUrl and context and keeps the other sixteen arguments.
        // The marker argument is not read.
        this((mask & 1) != 0 ? null : eshopWsUrl,
                (mask & 2) != 0 ? 0L : eshopWsConnectionTimeoutMilliseconds,
                (mask & 4) != 0 ? 0L : eshopWsConnectionReadTimeoutMilliseconds,
                (mask & 8) != 0 ? 0L : eshopWsConnectionWriteTimeoutMilliseconds,
                (mask & 0x10) != 0 ? null : eshopWsServiceKey,
                (mask & 0x20) != 0 ? null : eshopWsFinishUserRegistrationUrl,
                (mask & 0x40) != 0 ? null : eshopWsFinishUserParentRegistrationUrl,
                (mask & 0x80) != 0 ? null : eshopWsFinishUserPasswordResetUrl,
                (mask & 0x100) != 0 ? null : eshopWsRequestSource,
                (mask & 0x200) != 0 ? null : appName,
                (mask & 0x400) != 0 ? 0 : designProviderId,
                (mask & 0x800) != 0 ? 0 : publisherNetworkId,
                (mask & 0x1000) != 0 ? 0 : publisherProviderId,
                (mask & 0x2000) != 0 ? null : context,
                (mask & 0x4000) != 0 ? null : visualInspectionElementLcInitVector,
                (mask & 0x8000) != 0 ? 0L : syncPeriodicallyAfterSeconds,
                (mask & 0x10000) != 0 ? null : structureDataId,
                (mask & 0x20000) != 0 ? null : fileProviderAuthorities);
    }

    /**
     * Stores every argument as given, without checks; call validate to catch bad values. The int
     * array and the Context are kept by reference, so later changes to the caller's array elements
     * show up in this config.
     */
    public VirtualCardLibConfig(String eshopWsUrl, long eshopWsConnectionTimeoutMilliseconds, long eshopWsConnectionReadTimeoutMilliseconds, long eshopWsConnectionWriteTimeoutMilliseconds, String eshopWsServiceKey, String eshopWsFinishUserRegistrationUrl, String eshopWsFinishUserParentRegistrationUrl, String eshopWsFinishUserPasswordResetUrl, Integer eshopWsRequestSource, String appName, int designProviderId, int publisherNetworkId, int publisherProviderId, Context context, int[] visualInspectionElementLcInitVector, long syncPeriodicallyAfterSeconds, String structureDataId, String fileProviderAuthorities) {
        this.eshopWsUrl = eshopWsUrl;
        this.eshopWsConnectionTimeoutMilliseconds = eshopWsConnectionTimeoutMilliseconds;
        this.eshopWsConnectionReadTimeoutMilliseconds = eshopWsConnectionReadTimeoutMilliseconds;
        this.eshopWsConnectionWriteTimeoutMilliseconds = eshopWsConnectionWriteTimeoutMilliseconds;
        this.eshopWsServiceKey = eshopWsServiceKey;
        this.eshopWsFinishUserRegistrationUrl = eshopWsFinishUserRegistrationUrl;
        this.eshopWsFinishUserParentRegistrationUrl = eshopWsFinishUserParentRegistrationUrl;
        this.eshopWsFinishUserPasswordResetUrl = eshopWsFinishUserPasswordResetUrl;
        this.eshopWsRequestSource = eshopWsRequestSource;
        this.appName = appName;
        this.designProviderId = designProviderId;
        this.publisherNetworkId = publisherNetworkId;
        this.publisherProviderId = publisherProviderId;
        this.context = context;
        this.visualInspectionElementLcInitVector = visualInspectionElementLcInitVector;
        this.syncPeriodicallyAfterSeconds = syncPeriodicallyAfterSeconds;
        this.structureDataId = structureDataId;
        this.fileProviderAuthorities = fileProviderAuthorities;
    }

    public VirtualCardLibConfig() {
        // 262143 is 0x3FFFF, all eighteen parameter bits set, so every field starts as null or 0.
        // validate on such a config throws BAD_CONFIG_ESHOP_WS_URL, its first check.
        this(null, 0L, 0L, 0L, null, null, null, null, null, null, 0, 0, 0, null, null, 0L, null, null, 262143, null);
    }

    // Each set bit in mask keeps the value of the given config for the matching argument.
    /**
     * A copy with every field taken from this configuration.
     */
    public final VirtualCardLibConfig copy() {
        // Mask 262143 sets all eighteen bits, so copy$default discards the placeholder arguments
        // and takes every field from this config. The copy is shallow: it shares this config's
        // init-vector array and Context, so changing an element of that array shows in both.
        return copy$default(this, null, 0L, 0L, 0L, null, null, null, null, null, null, 0, 0, 0, null, null, 0L, null, null, 262143, null);
    }

    public static VirtualCardLibConfig copy$default(VirtualCardLibConfig config, String eshopWsUrl, long eshopWsConnectionTimeoutMilliseconds, long eshopWsConnectionReadTimeoutMilliseconds, long eshopWsConnectionWriteTimeoutMilliseconds, String eshopWsServiceKey, String eshopWsFinishUserRegistrationUrl, String eshopWsFinishUserParentRegistrationUrl, String eshopWsFinishUserPasswordResetUrl, Integer eshopWsRequestSource, String appName, int designProviderId, int publisherNetworkId, int publisherProviderId, Context context, int[] visualInspectionElementLcInitVector, long syncPeriodicallyAfterSeconds, String structureDataId, String fileProviderAuthorities, int mask, Object object) {
        // A clear bit keeps the passed argument instead. For example, mask 261631, which is 262143
        // with the appName bit 0x200 cleared, returns a config equal to config except for the
        // passed appName. config is dereferenced for the final copy call even with mask 0, so it
        // must not be null. The last parameter is not read.
        if ((mask & 1) != 0) {
            eshopWsUrl = config.eshopWsUrl;
        }
        if ((mask & 2) != 0) {
            eshopWsConnectionTimeoutMilliseconds = config.eshopWsConnectionTimeoutMilliseconds;
        }
        if ((mask & 4) != 0) {
            eshopWsConnectionReadTimeoutMilliseconds = config.eshopWsConnectionReadTimeoutMilliseconds;
        }
        if ((mask & 8) != 0) {
            eshopWsConnectionWriteTimeoutMilliseconds = config.eshopWsConnectionWriteTimeoutMilliseconds;
        }
        if ((mask & 0x10) != 0) {
            eshopWsServiceKey = config.eshopWsServiceKey;
        }
        if ((mask & 0x20) != 0) {
            eshopWsFinishUserRegistrationUrl = config.eshopWsFinishUserRegistrationUrl;
        }
        if ((mask & 0x40) != 0) {
            eshopWsFinishUserParentRegistrationUrl = config.eshopWsFinishUserParentRegistrationUrl;
        }
        if ((mask & 0x80) != 0) {
            eshopWsFinishUserPasswordResetUrl = config.eshopWsFinishUserPasswordResetUrl;
        }
        if ((mask & 0x100) != 0) {
            eshopWsRequestSource = config.eshopWsRequestSource;
        }
        if ((mask & 0x200) != 0) {
            appName = config.appName;
        }
        if ((mask & 0x400) != 0) {
            designProviderId = config.designProviderId;
        }
        if ((mask & 0x800) != 0) {
            publisherNetworkId = config.publisherNetworkId;
        }
        if ((mask & 0x1000) != 0) {
            publisherProviderId = config.publisherProviderId;
        }
        if ((mask & 0x2000) != 0) {
            context = config.context;
        }
        if ((mask & 0x4000) != 0) {
            visualInspectionElementLcInitVector = config.visualInspectionElementLcInitVector;
        }
        if ((mask & 0x8000) != 0) {
            syncPeriodicallyAfterSeconds = config.syncPeriodicallyAfterSeconds;
        }
        if ((mask & 0x10000) != 0) {
            structureDataId = config.structureDataId;
        }
        if ((mask & 0x20000) != 0) {
            fileProviderAuthorities = config.fileProviderAuthorities;
        }
        // The public copy builds the result through the full constructor, so the new config is not
        // validated.
        return config.copy(eshopWsUrl, eshopWsConnectionTimeoutMilliseconds, eshopWsConnectionReadTimeoutMilliseconds, eshopWsConnectionWriteTimeoutMilliseconds, eshopWsServiceKey, eshopWsFinishUserRegistrationUrl, eshopWsFinishUserParentRegistrationUrl, eshopWsFinishUserPasswordResetUrl, eshopWsRequestSource, appName, designProviderId, publisherNetworkId, publisherProviderId, context, visualInspectionElementLcInitVector, syncPeriodicallyAfterSeconds, structureDataId, fileProviderAuthorities);
    }

    public final VirtualCardLibConfig copy(String eshopWsUrl, long eshopWsConnectionTimeoutMilliseconds, long eshopWsConnectionReadTimeoutMilliseconds, long eshopWsConnectionWriteTimeoutMilliseconds, String eshopWsServiceKey, String eshopWsFinishUserRegistrationUrl, String eshopWsFinishUserParentRegistrationUrl, String eshopWsFinishUserPasswordResetUrl, Integer eshopWsRequestSource, String appName, int designProviderId, int publisherNetworkId, int publisherProviderId, Context context, int[] visualInspectionElementLcInitVector, long syncPeriodicallyAfterSeconds, String structureDataId, String fileProviderAuthorities) {
        return new VirtualCardLibConfig(eshopWsUrl, eshopWsConnectionTimeoutMilliseconds, eshopWsConnectionReadTimeoutMilliseconds, eshopWsConnectionWriteTimeoutMilliseconds, eshopWsServiceKey, eshopWsFinishUserRegistrationUrl, eshopWsFinishUserParentRegistrationUrl, eshopWsFinishUserPasswordResetUrl, eshopWsRequestSource, appName, designProviderId, publisherNetworkId, publisherProviderId, context, visualInspectionElementLcInitVector, syncPeriodicallyAfterSeconds, structureDataId, fileProviderAuthorities);
    }

    @Override
    public String toString() {
        // Lists all eighteen fields in declaration order. The array goes through Arrays.toString,
        // so its elements appear (for example [1, 2, 3, 4]) rather than an array identity, and
        // context prints through its own toString.
        return "VirtualCardLibConfig(eshopWsUrl=" + this.eshopWsUrl + ", eshopWsConnectionTimeoutMilliseconds=" + this.eshopWsConnectionTimeoutMilliseconds + ", eshopWsConnectionReadTimeoutMilliseconds=" + this.eshopWsConnectionReadTimeoutMilliseconds + ", eshopWsConnectionWriteTimeoutMilliseconds=" + this.eshopWsConnectionWriteTimeoutMilliseconds + ", eshopWsServiceKey=" + this.eshopWsServiceKey + ", eshopWsFinishUserRegistrationUrl=" + this.eshopWsFinishUserRegistrationUrl + ", eshopWsFinishUserParentRegistrationUrl=" + this.eshopWsFinishUserParentRegistrationUrl + ", eshopWsFinishUserPasswordResetUrl=" + this.eshopWsFinishUserPasswordResetUrl + ", eshopWsRequestSource=" + this.eshopWsRequestSource + ", appName=" + this.appName + ", designProviderId=" + this.designProviderId + ", publisherNetworkId=" + this.publisherNetworkId + ", publisherProviderId=" + this.publisherProviderId + ", context=" + this.context + ", visualInspectionElementLcInitVector=" + Arrays.toString(this.visualInspectionElementLcInitVector) + ", syncPeriodicallyAfterSeconds=" + this.syncPeriodicallyAfterSeconds + ", structureDataId=" + this.structureDataId + ", fileProviderAuthorities=" + this.fileProviderAuthorities + ")";
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order as result times 31 plus each field's hash, with
        // int overflow wrapping. Null counts as 0, longs go through Long.hashCode, ints are added
        // directly, and the array is hashed by its contents with Arrays.hashCode.
        int result = this.eshopWsUrl != null ? this.eshopWsUrl.hashCode() : 0;
        result = result * 31 + Long.hashCode(this.eshopWsConnectionTimeoutMilliseconds);
        result = result * 31 + Long.hashCode(this.eshopWsConnectionReadTimeoutMilliseconds);
        result = result * 31 + Long.hashCode(this.eshopWsConnectionWriteTimeoutMilliseconds);
        result = result * 31 + (this.eshopWsServiceKey != null ? this.eshopWsServiceKey.hashCode() : 0);
        result = result * 31 + (this.eshopWsFinishUserRegistrationUrl != null ? this.eshopWsFinishUserRegistrationUrl.hashCode() : 0);
        result = result * 31 + (this.eshopWsFinishUserParentRegistrationUrl != null ? this.eshopWsFinishUserParentRegistrationUrl.hashCode() : 0);
        result = result * 31 + (this.eshopWsFinishUserPasswordResetUrl != null ? this.eshopWsFinishUserPasswordResetUrl.hashCode() : 0);
        result = result * 31 + (this.eshopWsRequestSource != null ? this.eshopWsRequestSource.hashCode() : 0);
        result = result * 31 + (this.appName != null ? this.appName.hashCode() : 0);
        result = result * 31 + this.designProviderId;
        result = result * 31 + this.publisherNetworkId;
        result = result * 31 + this.publisherProviderId;
        result = result * 31 + (this.context != null ? this.context.hashCode() : 0);
        result = result * 31 + (this.visualInspectionElementLcInitVector != null ? Arrays.hashCode(this.visualInspectionElementLcInitVector) : 0);
        result = result * 31 + Long.hashCode(this.syncPeriodicallyAfterSeconds);
        result = result * 31 + (this.structureDataId != null ? this.structureDataId.hashCode() : 0);
        result = result * 31 + (this.fileProviderAuthorities != null ? this.fileProviderAuthorities.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object object) {
        // The same instance short-circuits to true; otherwise the fields are compared in
        // declaration order, and the first difference returns false.
        if (this == object) {
            return true;
        }
        if (!(object instanceof VirtualCardLibConfig)) return false;
        VirtualCardLibConfig other = (VirtualCardLibConfig)object;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the first
        // value, so strings and the boxed request source compare by value.
        if (!Intrinsics.areEqual(this.eshopWsUrl, other.eshopWsUrl)) return false;
        if (this.eshopWsConnectionTimeoutMilliseconds != other.eshopWsConnectionTimeoutMilliseconds) return false;
        if (this.eshopWsConnectionReadTimeoutMilliseconds != other.eshopWsConnectionReadTimeoutMilliseconds) return false;
        if (this.eshopWsConnectionWriteTimeoutMilliseconds != other.eshopWsConnectionWriteTimeoutMilliseconds) return false;
        if (!Intrinsics.areEqual(this.eshopWsServiceKey, other.eshopWsServiceKey)) return false;
        if (!Intrinsics.areEqual(this.eshopWsFinishUserRegistrationUrl, other.eshopWsFinishUserRegistrationUrl)) return false;
        if (!Intrinsics.areEqual(this.eshopWsFinishUserParentRegistrationUrl, other.eshopWsFinishUserParentRegistrationUrl)) return false;
        if (!Intrinsics.areEqual(this.eshopWsFinishUserPasswordResetUrl, other.eshopWsFinishUserPasswordResetUrl)) return false;
        if (!Intrinsics.areEqual(this.eshopWsRequestSource, other.eshopWsRequestSource)) return false;
        if (!Intrinsics.areEqual(this.appName, other.appName)) return false;
        if (this.designProviderId != other.designProviderId) return false;
        if (this.publisherNetworkId != other.publisherNetworkId) return false;
        if (this.publisherProviderId != other.publisherProviderId) return false;
        if (!Intrinsics.areEqual(this.context, other.context)) return false;
        // For an int[], equals is identity, so two configs holding separate arrays with the same
        // four values are unequal here, even though hashCode gives them the same hash. copy keeps
        // the same array, so a config and its unmodified copy compare equal.
        if (!Intrinsics.areEqual(this.visualInspectionElementLcInitVector, other.visualInspectionElementLcInitVector)) return false;
        if (this.syncPeriodicallyAfterSeconds != other.syncPeriodicallyAfterSeconds) return false;
        if (!Intrinsics.areEqual(this.structureDataId, other.structureDataId)) return false;
        if (!Intrinsics.areEqual(this.fileProviderAuthorities, other.fileProviderAuthorities)) return false;
        // Reached only when all eighteen fields match.
        return true;
    }
}
