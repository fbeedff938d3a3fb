/*
 * Implements many unrelated callback and factory interfaces in one class, and the kind fixed at
 * construction decides which behaviour several calls take. Profile-install reports go to logcat,
 * shapes become rectangles at the origin, SQLite helpers are built from a config, and module
 * versions come from ModuleVersions. compareModuleVersions reads those versions back through any
 * VersionSource, which can be this class itself. Typeface requests go through the two companion
 * builders, choosing a style-based or weight-based path by kind. A Task continuation turns any
 * failure into a FirebaseAuthException.
 */
package app.support

import app.callbacks.CallbackHook
import app.config.ConfigDefaults
import app.config.ConfigEntry
import app.config.ConfigRegistry
import app.geometry.OffsetUtils
import app.graphics.OutlineShape
import app.graphics.RectangleOutline
import app.graphics.ShapeOutline
import app.install.InstallDiagnostics
import app.singleton.AlarmMapper
import app.modules.CommonUtils
import app.modules.ModuleVersions
import app.modules.VersionSelection
import app.modules.VersionSource
import app.platform.PlatformHook
import app.services.ServiceHook
import app.sqlite.OpenHelper
import app.sqlite.OpenHelperConfig
import app.sqlite.OpenHelperFactory
import app.sqlite.platform.PlatformOpenHelper
import app.text.OffsetMapper
import app.unit.Density
import app.unit.Direction

import android.app.Application
import android.content.Context
import android.graphics.Typeface
import android.util.Log

import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.StatusExceptionMapper
import com.google.android.gms.common.internal.ApiExceptionUtil
import com.google.android.gms.internal.firebase_auth_api.zzag
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.Recaptcha
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.auth.internal.zzbr
import com.google.firebase.heartbeatinfo.HeartBeatConsumer

import java.io.Serializable

class AppSupport(kind: Int) : PlatformHook, OffsetMapper, ServiceHook, OpenHelperFactory, HeartBeatConsumer, VersionSource,
        CallbackHook, OutlineShape, InstallDiagnostics,
        StatusExceptionMapper, zzbr, Continuation<Any?, Any?> {
    // Selects which of the shared behaviours this instance provides.
    val kind: Int

    init {
        this.kind = kind
    }

    constructor(context: Context) : this(kind = 0) {
        context.applicationContext
    }

    /**
     * The outline is always a rectangle from OffsetUtils.origin spanning size; direction and
     * density do not change it.
     */
    override fun createSpec(size: Long, direction: Direction, density: Density): ShapeOutline {
        val rect = AlarmMapper.rect(OffsetUtils.origin, size)
        return RectangleOutline(rect)
    }

    constructor() : this(kind = 1) {
        ConfigRegistry()
        val entry = ConfigEntry()
        entry.primary = ConfigDefaults.primary
        entry.secondary = ConfigDefaults.secondary
        entry.flags = 0
    }

    private fun noop() {
    }

    private fun noopWithPayload(code: Int, serializable: Serializable?) {
    }

    /**
     * Kind 4 silences all profile-install logging. Codes 1 to 8, 10 and 11 map to their result
     * names, and any other code, such as 0 or 9, logs an empty message at debug level.
     */
    override fun onProfileInstallResult(code: Int, serializable: Serializable?) {
        if (kind != 4) {
            val message = when (code) {
                1 -> {
                    "RESULT_INSTALL_SUCCESS"
                }

                2 -> {
                    "RESULT_ALREADY_INSTALLED"
                }

                3 -> {
                    "RESULT_UNSUPPORTED_ART_VERSION"
                }

                4 -> {
                    "RESULT_NOT_WRITABLE"
                }

                5 -> {
                    "RESULT_DESIRED_FORMAT_UNSUPPORTED"
                }

                6 -> {
                    "RESULT_BASELINE_PROFILE_NOT_FOUND"
                }

                7 -> {
                    "RESULT_IO_EXCEPTION"
                }

                8 -> {
                    "RESULT_PARSE_EXCEPTION"
                }

                10 -> {
                    "RESULT_INSTALL_SKIP_FILE_SUCCESS"
                }

                11 -> {
                    "RESULT_DELETE_SKIP_FILE_SUCCESS"
                }

                else -> ""
            }

            // Codes 6, 7 and 8 are failures and log at error level with the payload as the
            // throwable, so the payload must be null or a Throwable here or the cast throws
            // ClassCastException.
            if (code != 6 && code != 7 && code != 8) {
                Log.d("ProfileInstaller", message)
            } else {
                Log.e("ProfileInstaller", message, serializable as Throwable?)
            }
        }
    }

    /**
     * Also silenced for kind 4, matching onProfileInstallResult.
     */
    override fun onDiagnosticProfileCompressed() {
        if (kind != 4) {
            Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
        }
    }

    /**
     * Copies the config's name, callback, context and no-backup flag into a PlatformOpenHelper.
     */
    override fun createFontLoader(config: OpenHelperConfig): OpenHelper {
        val name = config.name
        val openCallback = config.callback
        val context = config.context
        val noBackup = config.useNoBackupDirectory
        return PlatformOpenHelper(context, name, openCallback, noBackup)
    }

    /**
     * Ignores its argument and returns null for every input.
     */
    fun getNullResult(result: com.google.android.gms.common.api.s_2?): Any? {
        return null
    }

    /**
     * Identity mapping: the value passed in comes back unchanged.
     */
    override fun identityWeight(i: Int): Int {
        return i
    }

    /**
     * Delegates to ModuleVersions; compareModuleVersions reaches this through the VersionSource
     * interface.
     */
    override fun getModuleVersion(context: Context?, str: String?, strict: Boolean): Int {
        return ModuleVersions.moduleVersion(context, str, strict)
    }

    /**
     * Builds the exception from the status through ApiExceptionUtil.fromStatus.
     */
    override fun getException(status: Status): Exception {
        return ApiExceptionUtil.fromStatus(status)
    }

    override fun getLocalVersion(context: Context?, str: String?): Int {
        return ModuleVersions.localVersion(context, str)
    }

    /**
     * Kind 2 takes the weight-based builder so the numeric weight is passed through; other kinds
     * use the style-based builder, and both start from the default family because no name is
     * given.
     */
    fun createFontForStyle(textStyle: TextStyle, fontStyle: Int): Typeface? {
        return if (kind != 2) createFontFromStyle(
            null as String?,
            textStyle,
            fontStyle
        ) else createFontWithWeight(null as String?, textStyle, fontStyle)
    }

    /**
     * Identity mapping: the value passed in comes back unchanged.
     */
    override fun identityFlags(i: Int): Int {
        return i
    }

    fun createSansSerifFont(family: GenericFamily, textStyle: TextStyle, fontStyle: Int): Typeface? {
        if (kind != 2) {
            // Buckets the weight by hundreds. For example, 500 gives 5 and sans-serif-medium, 300
            // gives sans-serif-light, and 900 gives sans-serif-black. Weights of 400, 600 and 700,
            // negative weights, and 1100 or more all give plain sans-serif.
            val weightClass = textStyle.weight / 100
            val familyName = if (weightClass >= 0 && weightClass < 2) "sans-serif-thin" else if (2 <= weightClass && weightClass < 4) "sans-serif-light" else if (4 == weightClass) "sans-serif" else if (5 == weightClass) "sans-serif-medium" else if (6 <= weightClass && weightClass < 8) "sans-serif" else if (8 <= weightClass && weightClass < 11) "sans-serif-black" else "sans-serif"
            var typeface: Typeface? = null
            if (familyName.length != 0) {
                val candidate: Typeface = createFontFromStyle(familyName, textStyle, fontStyle)
                // The bucketed family is kept only when it differs from both the default typeface
                // at the same style and the style-based default family; otherwise typeface stays
                // null.
                if (candidate != Typeface.create(
                        Typeface.DEFAULT,
                        CommonUtils.typefaceStyle(textStyle, fontStyle)
                    ) && candidate != createFontFromStyle(
                        null as String?,
                        textStyle,
                        fontStyle
                    )
                ) {
                    typeface = candidate
                }
            }
            // If the bucketed family was rejected, plain sans-serif through the style-based
            // builder is used instead.
            return typeface ?: createFontFromStyle("sans-serif", textStyle, fontStyle)
        }
        // Kind 2 skips the bucketing and hands the weight straight to the weight-based builder.
        return createFontWithWeight("sans-serif", textStyle, fontStyle)
    }

    /**
     * Selection 1 prefers the module (remote) version, -1 the local one, and 0 means both are
     * zero. A null versions throws NullPointerException at the !!.
     */
    fun compareModuleVersions(
        context: Context?,
        str: String?,
        versions: VersionSource?
    ): VersionSelection {
        if (kind != 16) {
            if (kind != 17) {
                val result = VersionSelection()
                result.localVersion = versions!!.getLocalVersion(context, str)
                // The strict flag is true only when no local version was found.
                result.remoteVersion = if (result.localVersion != 0) {
                    versions.getModuleVersion(context, str, false)
                } else {
                    versions.getModuleVersion(context, str, true)
                }
                if (result.localVersion == 0 && result.remoteVersion == 0) {
                    result.selection = 0
                    return result
                }
                // Ties go to the local version. For example, local 4 and remote 4 give -1, while
                // local 3 and remote 5 give 1.
                result.selection = if (result.localVersion >= result.remoteVersion) -1 else 1
                return result
            }
            // Kind 17 always asks for the module version in strict mode, then compares the same
            // way.
            val result = VersionSelection()
            result.localVersion = versions!!.getLocalVersion(context, str)
            result.remoteVersion = versions.getModuleVersion(context, str, true)
            if (result.localVersion == 0 && result.remoteVersion == 0) {
                result.selection = 0
                return result
            }
            result.selection = if (result.localVersion >= result.remoteVersion) -1 else 1
            return result
        }
        // Kind 16 prefers the module version outright: a nonzero remote gives 1 without reading
        // the local version. Otherwise a nonzero local gives -1, and if both are zero, selection
        // keeps whatever VersionSelection starts with.
        val result = VersionSelection()
        result.remoteVersion = versions!!.getModuleVersion(context, str, true)
        if (result.remoteVersion != 0) {
            result.selection = 1
            return result
        }
        result.localVersion = versions.getLocalVersion(context, str)
        if (result.localVersion != 0) {
            result.selection = -1
            return result
        }
        return result
    }

    /**
     * Success yields a completed task with a null result. On failure, the exception's message, or
     * an empty string when there is no exception, goes through zzag.zzb and becomes the detail of
     * an INTERNAL_ERROR FirebaseAuthException, which is returned as a failed task.
     */
    override fun then(task: Task<Any?>): Any? {
        if (task.isSuccessful) {
            return Tasks.forResult(null as Void?)
        }

        val exception = task.exception
        val rawResponse = if (exception != null) exception.message else ""
        return Tasks.forException<Void>(FirebaseAuthException("INTERNAL_ERROR", zzag.zzb(rawResponse)))
    }

    override fun toString(): String {
        // Only kind 20 reports a fixed name; other kinds keep the default Object text.
        return if (kind != 20) super.toString() else "RectangleShape"
    }

    /**
     * Passes the application and string straight to Recaptcha.getTasksClient.
     */
    override fun zza(application: Application, str: String): Task<*> {
        return Recaptcha.getTasksClient(application, str)
    }

    companion object {
        /**
         * When ProfileViewModel.equalsValue(fontStyle, 0) holds and the style is normal with no
         * family name, returns Typeface.DEFAULT. Otherwise the three-argument Typeface.create
         * applies the exact weight, plus an italic flag from equalsValue(fontStyle, 1), to a base
         * that is either the default typeface or the named family at style 0.
         */
        @JvmStatic
        fun createFontWithWeight(
            str: String?,
            textStyle: TextStyle,
            fontStyle: Int
        ): Typeface {
            if (ProfileViewModel.equalsValue(fontStyle, 0)) {
                if (textStyle == TextStyle.normal && (str == null || str.length == 0)) {
                    return Typeface.DEFAULT
                }
            }
            return Typeface.create(
                if (str == null) Typeface.DEFAULT else Typeface.create(str, 0),
                textStyle.weight,
                ProfileViewModel.equalsValue(fontStyle, 1)
            )
        }

        /**
         * Uses the same Typeface.DEFAULT shortcut as createFontWithWeight, then folds weight and
         * fontStyle into a single style through CommonUtils.typefaceStyle. A null or empty family
         * uses Typeface.defaultFromStyle, and any other name uses Typeface.create(name, style).
         */
        @JvmStatic
        fun createFontFromStyle(
            str: String?,
            textStyle: TextStyle,
            fontStyle: Int
        ): Typeface {
            if (ProfileViewModel.equalsValue(fontStyle, 0)) {
                if (textStyle == TextStyle.normal && (str == null || str.length == 0)) {
                    return Typeface.DEFAULT
                }
            }
            val style: Int = CommonUtils.typefaceStyle(textStyle, fontStyle)
            return if (str == null || str.length == 0) Typeface.defaultFromStyle(style) else Typeface.create(
                str,
                style
            )
        }
    }
}
