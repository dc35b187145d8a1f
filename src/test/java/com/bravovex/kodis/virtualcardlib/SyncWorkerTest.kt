/*
 * Runs SyncWorker end to end under Robolectric against local e-shop and payment gateway stubs.
 * setUp starts the stubs and points the library's system properties at the e-shop. The test then
 * logs in, binds a virtual card, empties the inspection key table and lengthens the stubbed
 * session. It builds the worker the way WorkManager would, runs it once and checks the keys and
 * the session it left behind. tearDown closes the database and clears the library singleton, so
 * the next test starts from a new instance.
 */
package com.bravovex.kodis.virtualcardlib

import android.content.Context
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import androidx.work.workDataOf
import eshopws.EshopWsStub
import eshopws.PaymentGatewayStub
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDateTime
import stubs.keystore.AndroidKeyStoreStub

@RunWith(RobolectricTestRunner::class)
class SyncWorkerTest {
    private lateinit var gateway: PaymentGatewayStub
    private lateinit var eshop: EshopWsStub
    private lateinit var context: Context

    @Before
    fun setUp() {
        AndroidKeyStoreStub.install()
        // Port 0 leaves the port choice open, which is why the e-shop address is read back through
        // baseUrl() instead of being fixed.
        gateway = PaymentGatewayStub.start(0)
        eshop = EshopWsStub.start(0, "service-key", gateway)
        // The properties file is loaded before the URL override that follows; loading it
        // afterwards would undo the override if the file sets the same key.
        javaClass.getResourceAsStream("/virtualcard-test.properties").use { System.getProperties().load(it) }
        System.setProperty("virtualcard.eshopWsUrl", eshop.baseUrl())
        context = ApplicationProvider.getApplicationContext()
        // once per process, as the app's start does
        if (!WorkManager.isInitialized()) {
            // The executor runs each task inline on the calling thread. WorkManager.initialize may
            // be called only once per process, hence the guard.
            WorkManager.initialize(context, Configuration.Builder().setExecutor { it.run() }.build())
        }
    }

    @After
    fun tearDown() {
        // The safe call skips close when the library never opened a database.
        VirtualCardLib.getInstance().database?.close()
        // Clears the private static field named instance by reflection, so the library object does
        // not outlive this test; if the field is renamed, getDeclaredField throws
        // NoSuchFieldException.
        VirtualCardLib::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        eshop.stop()
        gateway.stop()
    }

    @Test
    fun workerSyncsTheInspectionKeysAndRenewsTheSession() = runBlocking {
        val lib = VirtualCardLibSettings.configure(context)
        lib.loginUser(EshopWsStub.DEMO_LOGIN, EshopWsStub.DEMO_PASSWORD, null)
        lib.bindVirtualCardAsync()
        // This card's e-shop id is what the diversified key is looked up by at the end.
        val cardId = lib.getVirtualCardAsync()!!.eshopCustomerCardId
        // the worker starts without keys and with a session that the e-shop now renews for 10 hours
        val keys = VirtualCardLib.getOpenDatabase()!!.getVisualInspectionKeyDao()
        val now = LocalDateTime.now()
        // deleteExpired removes keys whose validity ends before the cutoff, so a cutoff five years
        // ahead, applied for every SecurityMode, clears the table and any key found later came
        // from the worker.
        SecurityMode.values().forEach { keys.deleteExpired(it, now.plusYears(5)) }
        // 600 minutes is 10 hours, well past the 500-minute margin the final assertion requires.
        eshop.setSessionTimeoutMinutes(600)

        // use closes the ObjectOutputStream, which flushes it into the byte array before
        // toByteArray is read below.
        val config = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(VirtualCardLibSettings.config(context)) } }
        // the worker as WorkManager builds it: its parameters from WorkManager's configuration and executors
        val workManager = WorkManager.getInstance(context) as WorkManagerImpl
        val configuration = workManager.configuration
        // Flag 0 is Base64.DEFAULT. The config travels in the input data as a string under the key
        // VirtualCardLibConfig; there are no tags, and the run attempt and generation are both 0.
        val params = WorkerParameters(UUID.randomUUID(), workDataOf("VirtualCardLibConfig" to Base64.encodeToString(config.toByteArray(), 0)),
            emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, configuration.executor, configuration.workerCoroutineContext,
            workManager.workTaskExecutor, configuration.workerFactory, WorkProgressUpdater(workManager.workDatabase, workManager.workTaskExecutor),
            WorkForegroundUpdater(workManager.workDatabase, workManager.processor, workManager.workTaskExecutor))
        // If the configured factory returns null, createWorkerWithDefaultFallback builds
        // SyncWorker from its class name by reflection.
        val worker = configuration.workerFactory.createWorkerWithDefaultFallback(context, SyncWorker::class.java.name, params)!!

        // get blocks until the work finishes; only a plain success with no output data passes.
        assertEquals(ListenableWorker.Result.success(), worker.startWork().get())
        assertEquals(1, keys.findActiveAt(SecurityMode.PUBLIC, null, now).size)
        assertEquals(1, keys.findActiveAt(SecurityMode.SECURE_DIVERSIFIED, cardId, now).size)
        // A session that ends more than 500 minutes from now shows that the worker renewed it
        // under the 10-hour timeout.
        assertTrue(lib.getUser()!!.sessionValidTo!!.isAfter(LocalDateTime.now().plusMinutes(500)))
    }
}
