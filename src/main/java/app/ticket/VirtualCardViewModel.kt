/*
 * Holds the virtual-card screen state. It observes the first customer record from the DAO, and
 * each change to that record rebuilds the alerts, the passenger category and the missing flags.
 * Each change also restarts collection of the bound card and the approved photo, and each bound
 * card in turn drives collection of its sorted ticket list. Results reach the UI as LiveData and
 * Compose state. The observers are attached in init and detached in onCleared. refresh and
 * removeVirtualCard call the library and pass error messages to callbacks, raising the refreshing
 * or removing flag while they run.
 */
package app.ticket

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.bravovex.kodis.virtualcardlib.PassengerCategory
import com.bravovex.kodis.virtualcardlib.VirtualCardLib
import com.bravovex.kodis.virtualcardlib.VirtualCardStatus
import app.ticket.AlertMessage as StateModel
// This view model calls the signed-in customer its "card" and the customer's bound card its
// "customer"; the public customer/card getters hand out the real Customer and Card.
import com.bravovex.kodis.virtualcardlib.db.Customer as Card
import com.bravovex.kodis.virtualcardlib.db.Card as Customer
import com.bravovex.kodis.virtualcardlib.db.Ticket2 as Subscription
import app.virtualcard.VisualInspectionElements as CardEvent
import app.virtualcard.VirtualCardLibException
import common.isValid
import app.virtualcard.VirtualCardErrors.getErrorMessage as reportToCrashlytics
import org.threeten.bp.LocalDateTime as DateTimeValue
import eshop.CustomerPhotoType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import cz.privelor.app.R.string as Strings
import dao.CustomerDao as CardDao
import dao.AgeCheck as PassengerProfile
import data.TicketDao as SubscriptionDao

class VirtualCardViewModel(application: Application) : AndroidViewModel(application) {
  /**
   * Collects tickets for the current bound card; onCustomerChanged cancels it and replaces it
   * whenever a new bound card arrives.
   */
  private var photoJob: Job? = null
  /**
   * Both jobs below are cancelled at the start of onCardChanged, so a replaced customer record
   * stops posting its bound card and photo.
   */
  private var cardJob: Job? = null
  private var customerJob: Job? = null

  /**
   * Both DAOs come from the library's open database; the !! throws during construction if none is
   * open.
   */
  private val cardDao: CardDao = VirtualCardLib.getOpenDatabase()!!.getCustomerDao()
  private val repository: SubscriptionDao = VirtualCardLib.getOpenDatabase()!!.getTicketDao()
  private val stateModels = mutableStateOf<Array<StateModel>?>(null)
  /**
   * Emits the current time once a second while observed. asLiveData stops collecting a short while
   * after the last observer leaves and restarts on the next one. The flow is only created on the
   * first read of sysDateTimeLiveData.
   */
  private val sysDateTime: Lazy<LiveData<DateTimeValue>> = lazy {
    flow {
      while (true) {
        emit(DateTimeValue.now())
        delay(1_000)
      }
    }.asLiveData(viewModelScope.coroutineContext)
  }
  /**
   * These holders are created on the first access through either their setter or their getter.
   */
  private val bitmapHolder: Lazy<MutableLiveData<Bitmap>> = lazy { MutableLiveData() }
  private val resultHolder: Lazy<MutableLiveData<CardEvent>> = lazy { MutableLiveData() }

  /**
   * getOrNull(0) yields null for an empty list, and the safe call yields null for a null list;
   * onCardChanged treats null as a missing record.
   */
  private val currentCard: LiveData<Card?> =
    cardDao.getCustomerFlow().asLiveData().map { it?.getOrNull(0) }
  private val subscriptionList = MutableLiveData<List<Subscription>>()
  private val customerData = MutableLiveData<Customer>()
  private val photoData = MutableLiveData<Bitmap?>()
  private val cardState = mutableStateOf<PassengerCategory?>(null)
  private val refreshing = mutableStateOf(false)
  private val cardMissing = mutableStateOf(false)
  private val customerMissing = mutableStateOf(false)

  /**
   * The observers are kept as fields so onCleared can remove the same instances that
   * observeForever registered.
   */
  private val cardObserver = Observer<Card?> { event -> onCardChanged(event) }
  private val customerObserver = Observer<Customer?> { event -> onCustomerChanged(event) }

  // ===APIs ==================================================================================

  init {
    currentCard.observeForever(cardObserver)
    customerData.observeForever(customerObserver)
  }

  private val removing: MutableState<Boolean> = mutableStateOf(false)

  val stateModelsState: State<Array<StateModel>?> get() = stateModels
  val sysDateTimeLiveData: LiveData<DateTimeValue> get() = sysDateTime.value

  val cardList: LiveData<List<Subscription>> get() = subscriptionList
  val cardMissingState: MutableState<Boolean> get() = cardMissing
  val resultLiveData: LiveData<CardEvent> get() = resultHolder.value
  val refreshingState: MutableState<Boolean> get() = refreshing
  val customerLiveData: LiveData<Card?> get() = currentCard
  val customerMissingState: MutableState<Boolean> get() = customerMissing
  val currentCardLiveData: LiveData<Customer> get() = customerData
  val passengerCategoryState: MutableState<PassengerCategory?> get() = cardState
  val customerPhotoLiveData: LiveData<Bitmap?> get() = photoData
  val photoLiveData: LiveData<Bitmap> get() = bitmapHolder.value
  val removingState: State<Boolean> get() = removing

  /** refreshes the library data, reporting failures to [onError] */
  fun refresh(onError: (String?) -> Unit) {
    // Handles failures other than VirtualCardLibException in the IO job: it clears the flag and
    // only logs, so onError is not called for them.
    val handler = CoroutineExceptionHandler { _, e ->
      refreshing.value = false
      Log.d(VirtualCardLibException::class.simpleName, "VirtualCardViewModel.refresh()", e)
    }
    viewModelScope.launch {
      // Inside supervisorScope a failing child does not cancel its siblings or viewModelScope, so
      // the handler above receives the exception.
      supervisorScope {
        launch(Dispatchers.IO + handler) {
          try {
            refreshing.value = true
            VirtualCardLib.getInstance().checkResult()
          } catch (e: VirtualCardLibException) {
            withContext(Dispatchers.Main) {
              // onError runs on the main thread and receives the message built from the library
              // exception.
              onError(reportToCrashlytics(this@VirtualCardViewModel, e))
            }
          } finally {
            refreshing.value = false
          }
        }
      }
    }
  }

  /** removes the virtual card and passes an error message, or null on success, to [callback] */
  fun removeVirtualCard(callback: (String?) -> Unit) {
    viewModelScope.launch {
      removing.value = true
      try {
        val cardStatus = VirtualCardLib.getInstance().removeVirtualCardAsync()
        withContext(Dispatchers.Main) {
          // Any status other than OK yields the generic removal-failed string instead of an
          // exception message.
          if (cardStatus == VirtualCardStatus.OK) {
            callback(null)
          } else {
            callback(getApplication<Application>().getString(Strings.removeCardError))
          }
        }
      } catch (e: VirtualCardLibException) {
        withContext(Dispatchers.Main) {
          callback(reportToCrashlytics(this@VirtualCardViewModel, e))
        }
      } finally {
        // Runs on success, on failure and on cancellation, so the removing flag cannot stay
        // raised.
        removing.value = false
      }
    }
  }

  /** set the photo */
  fun setPhoto(photo: Bitmap?) {
    // Reading the lazy creates the holder if photoLiveData was never read.
    bitmapHolder.value.value = photo
  }

  /** set the result */
  fun setResult(value: CardEvent?) {
    resultHolder.value.value = value
  }

  override fun onCleared() {
    // observeForever keeps both observers, and through them this view model, attached until they
    // are removed here.
    currentCard.removeObserver(cardObserver)
    customerData.removeObserver(customerObserver)
    super.onCleared()
  }

  /** @return [true] if a matching card is available, [false] otherwise */
  fun hasMatchingCard(): Boolean {
    // True only when a customer record exists and is verified, and the derived category accepts
    // its date of birth. A null category gives false.
    return currentCard.value
      ?.takeIf { it.isVerified }
      ?.takeIf { cardState.value?.qualifiesFor(currentCard.value?.dateOfBirth) ?: false } != null
  }

  /** whether the card's passenger category is an adult one; the card screen offers card editing only then */
  fun isAdult(): Boolean = cardState.value in arrayOf(PassengerCategory.ADULT, PassengerCategory.ADULT_BETWEEN_18_26, PassengerCategory.ADULT_OVER_65)

  // upon customer change
  private fun onCustomerChanged(customer: Customer?) {
    // Cancels the previous ticket collection first. A null bound card leaves the last posted list
    // in place.
    photoJob?.cancel()
    if (customer != null) {
      photoJob = viewModelScope.launch {
        // Each emission is sorted by validFrom, then by eshopTransactionId; a null list posts
        // null.
        repository.observeTicketsByCardId(customer.eshopCustomerCardId).collect { list ->
          subscriptionList.postValue(list?.sortedWith(compareBy(Subscription::validFrom, Subscription::eshopTransactionId)))
        }
      }
    }
  }

  // upon card change
  private fun onCardChanged(card: Card?) {
    cardJob?.cancel()
    customerJob?.cancel()
    // The jobs are already cancelled at this point. The category, the bound card and the photo
    // keep their last values.
    if (card == null) {
      cardMissing.value = true
      return
    }
    cardMissing.value = false
    val context = getApplication<Application>().applicationContext
    // This coroutine is not tracked; its array replaces the previous alerts when it completes.
    viewModelScope.launch { stateModels.value = CustomerAlerts.alertsFor(card, context).toTypedArray() }

    // Only validity entries that isValid accepts take part in the single-profile rule below.
    val profiles = ArrayList<PassengerProfile>()
    if (card.customerProfileValidity1?.let { isValid(it) } == true) {
      profiles.add(card.customerProfileValidity1!!)
    }
    if (card.customerProfileValidity2?.let { isValid(it) } == true) {
      profiles.add(card.customerProfileValidity2!!)
    }
    // a single valid profile decides; otherwise the second profile wins when the first has no code or code 1
    val code: Short? = when {
      // Example: profile 1 is invalid with code 4 and profile 2 is valid with code 2, so there is
      // one valid profile and the code is 2. With both profiles valid or neither valid, codes 1
      // and 5 give 5, and codes 3 and 5 give 3. Validity is not rechecked in these two branches.
      profiles.size == 1 -> profiles[0].code
      arrayOf<Short?>(null, 1).contains(card.customerProfileValidity1?.code) -> card.customerProfileValidity2?.code ?: card.customerProfileValidity1?.code
      else -> card.customerProfileValidity1?.code
    }
    cardState.value = PassengerCategory.companion.categoryOf(code, card.dateOfBirth, false)

    // Each emission updates customerMissing. A non-null bound card is posted to customerData,
    // whose observer then restarts the ticket collection.
    cardJob = viewModelScope.launch {
      card.getBoundVirtualCardFlowable().collect { customer ->
        if (customer == null) {
          customerMissing.value = true
        } else {
          customerMissing.value = false
          customerData.postValue(customer)
        }
      }
    }
    customerJob = viewModelScope.launch {
      // Posts the decoded bitmap. A missing photo, or bytes that BitmapFactory cannot decode,
      // posts null.
      card.getApprovedCustomerPhotoFlow(CustomerPhotoType.PHOTO).collect { photo ->
        photoData.postValue(photo?.photoColorBase64?.let { bytes ->
          BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        })
      }
    }
  }
}

/** The profile's number as the passenger categories count it. */
private val PassengerProfile.code: Short?
  get() = profileNo?.toShort()
