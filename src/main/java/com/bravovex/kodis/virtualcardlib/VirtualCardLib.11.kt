package com.bravovex.kodis.virtualcardlib

import android.content.pm.PackageManager
import android.os.Build
import android.util.Base64
import android.util.Log
import androidx.room.Room
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.bravovex.kodis.virtualcardlib.db.VirtualCardLibDb
import datetime.DateTimeValue
import eshop.EshopWs
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.e_2
import kotlinx.coroutines.j1_2
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.b_2
import kotlinx.coroutines.withContext
import app.virtualcard.CardEvent
import app.virtualcard.VirtualCardLibException

class VirtualCardLib {
    private var session: VirtualCardLibConfig? = null
    private var database: VirtualCardLibDb? = null
    private var api: EshopWs? = null
    private var activeUser: SettingsStorage? = null
    private var settings: WorkManager? = null
    private lateinit var appId: String
    private lateinit var syncMutex: b_2
    private lateinit var cardMutex: b_2
    private lateinit var keyLock: b_2
    private lateinit var inspectionLock: b_2
    private lateinit var configLock: b_2
    private lateinit var eventFlow: e_2<CardEvent>
    private lateinit var eventStream: e_2<CardEvent>

    fun incrementSyncRunCount() {
        synchronized(this) {
            try {
                var syncCount: Long? = activeUser!!.getSyncRunCount().value as Long?
                syncCount = if (syncCount != null && syncCount >= 0) {
                    if (syncCount == Long.MAX_VALUE) {
                        1
                    } else {
                        syncCount + 1
                    }
                } else {
                    0
                }
                // The timestamp saved with the count counts as the last run time when configure
                // checks whether the periodic work is overdue.
                activeUser!!.setSyncRunCount(syncCount, DateTimeValue.now())
            } catch (error: Exception) {
                Log.d(VirtualCardLib::class.simpleName, "Error settings.setSyncPeriodicallyRunCount()", error)
            }
        }
    }

    fun configure(virtualCardLibConfig: VirtualCardLibConfig) {
        synchronized(this) {
            // Validation runs outside the try block, so its exceptions reach the caller unwrapped
            // and leave the earlier configuration in place.
            virtualCardLibConfig.validate()
            try {
                this.session = virtualCardLibConfig.copy()
                // The database, web service client, settings storage and WorkManager are created
                // only once, but the client gets the new settings on every call.
                if (this.database == null) {
                    this.database = Room.databaseBuilder(virtualCardLibConfig.context!!.applicationContext, VirtualCardLibDb::class.java, "VirtualCardLib").addMigrations(*VirtualCardLibDb.migrations).build()
                }
                if (this.api == null) {
                    this.api = EshopWs()
                }
                this.api!!.setSessionId(virtualCardLibConfig.eshopWsServiceKey)
                this.api!!.onSessionError(virtualCardLibConfig.eshopWsFinishUserRegistrationUrl)
                this.api!!.onSessionStarted(virtualCardLibConfig.eshopWsFinishUserParentRegistrationUrl)
                this.api!!.onSessionEnded(virtualCardLibConfig.eshopWsFinishUserPasswordResetUrl)
                this.api!!.setAuthToken(virtualCardLibConfig.eshopWsFinishUserPasswordResetUrl)
                this.api!!.configure(virtualCardLibConfig.eshopWsUrl, virtualCardLibConfig.eshopWsConnectionTimeoutMilliseconds, virtualCardLibConfig.eshopWsConnectionReadTimeoutMilliseconds, virtualCardLibConfig.eshopWsConnectionWriteTimeoutMilliseconds)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // Below API 28 the flag is never set here and keeps its current value.
                    KeyStoreCrypto.isStrongBoxBacked = virtualCardLibConfig.context!!.applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_STRONGBOX_KEYSTORE)
                }
                if (this.activeUser == null) {
                    this.activeUser = SettingsStorage(virtualCardLibConfig.context!!.applicationContext)
                }
                if (this.settings == null) {
                    this.settings = WorkManager.getInstance(virtualCardLibConfig.context!!.applicationContext)
                }
                // The periodic sync is rescheduled when its interval changed, or when the
                // existing work is missing, stopped or overdue.
                var changed = false
                var cancelSync = false
                try {
                    val oldSeconds = this.session!!.syncPeriodicallyAfterSeconds
                    // A stored interval of null counts as changed. If reading it throws, changed
                    // stays false and the work-state checks below decide.
                    val newSeconds = activeUser!!.getSyncAfterSeconds().value as Long?
                    changed = newSeconds == null || oldSeconds != newSeconds
                } catch (error: Exception) {
                    Log.d(VirtualCardLib::class.simpleName, "Error settings.getSyncPeriodicallyAfterSeconds()", error)
                }
                if (!changed && this.session!!.syncPeriodicallyAfterSeconds > 0L) {
                    // This blocks until WorkManager returns the work infos for this unique name.
                    val existingWorkReq = this.settings!!.getWorkInfosForUniqueWork(this.appId).get()
                    // With more than one work info, no branch applies and the existing schedule
                    // stays.
                    if (existingWorkReq == null || existingWorkReq.size == 0) {
                        changed = true
                    } else if (existingWorkReq.size == 1) {
                        val workReq = existingWorkReq[0]
                        if (workReq.state == WorkInfo.State.BLOCKED || workReq.state == WorkInfo.State.ENQUEUED || workReq.state == WorkInfo.State.RUNNING) {
                            if (workReq.state != WorkInfo.State.RUNNING) {
                                try {
                                    val run = activeUser!!.getSyncRunCount()
                                    // A negative count is reset to 0 with the current time and
                                    // does not force a reschedule.
                                    if ((run.value as Long) < 0) {
                                        activeUser!!.setSyncRunCount(0, DateTimeValue.now())
                                    } else if (run.dateTime.plusSeconds(this.session!!.syncPeriodicallyAfterSeconds) < DateTimeValue.now()) {
                                        changed = true
                                        cancelSync = true
                                    }
                                } catch (error: Exception) {
                                    Log.d(VirtualCardLib::class.simpleName, "Error settings.getSyncPeriodicallyRunCount()", error)
                                }
                            }
                        } else {
                            // Finished states (succeeded, failed or cancelled) need new work
                            // enqueued.
                            changed = true
                        }
                    }
                }
                // An interval of 0 cancels the periodic sync and enqueues nothing.
                if (changed || this.session!!.syncPeriodicallyAfterSeconds == 0L) {
                    this.settings!!.cancelUniqueWork(this.appId)
                    if (this.session!!.syncPeriodicallyAfterSeconds > 0L) {
                        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                        // The worker receives the configuration serialized as Base64 text.
                        val baos = ByteArrayOutputStream()
                        ObjectOutputStream(baos).use { oos -> oos.writeObject(this.session!!) }
                        val msg = Base64.encodeToString(baos.toByteArray(), 0)
                        baos.close()
                        // Work that is not overdue waits one full interval before its first run.
                        val work = PeriodicWorkRequest.Builder(SyncWorker::class.java, this.session!!.syncPeriodicallyAfterSeconds, TimeUnit.SECONDS).setInputData(workDataOf("VirtualCardLibConfig" to msg)).setInitialDelay(if (cancelSync) 0 else this.session!!.syncPeriodicallyAfterSeconds, TimeUnit.SECONDS).setConstraints(constraints).addTag(this.appId).build()
                        this.settings!!.enqueueUniquePeriodicWork(this.appId, if (cancelSync) ExistingPeriodicWorkPolicy.REPLACE else ExistingPeriodicWorkPolicy.KEEP, work)
                    }
                    try {
                        // Saving the interval lets the next configure call detect a change.
                        activeUser!!.setSyncAfterSeconds(this.session!!.syncPeriodicallyAfterSeconds, DateTimeValue.now())
                    } catch (error: Exception) {
                        Log.d(VirtualCardLib::class.simpleName, "Error settings.setSyncPeriodicallyAfterSeconds()", error)
                    }
                }
            } catch (error: Exception) {
                // Every other failure is reported as UNKNOWN with the original exception as its
                // cause.
                throw VirtualCardLibException(VirtualCardStatus.UNKNOWN, error)
            }
        }
    }

    /**
     * runBlocking holds the calling thread until the async check finishes.
     */
    fun isUserLoggedIn(userLogin: String?): Boolean = runBlocking { isUserLoggedInAsync(userLogin) }

    suspend fun isUserLoggedInAsync(userLogin: String?): Boolean {
        return withContext(j1_2.b()) {
            try {
                val user = getLoggedInUser()
                // A null login matches any logged-in user.
                user != null && (userLogin == null || user.login == userLogin)
            } catch (error: VirtualCardLibException) {
                // Library exceptions are rethrown as they are, so their status is not replaced by
                // UNKNOWN.
                throw error
            } catch (error: Exception) {
                throw VirtualCardLibException(VirtualCardStatus.UNKNOWN, error, userLogin)
            }
        }
    }

    fun loginUser(userLogin: String, userPassword: String, userCode: String?): VirtualCardStatus =
        runBlocking { loginUserAsync2(userLogin, userPassword, userCode) }

}
