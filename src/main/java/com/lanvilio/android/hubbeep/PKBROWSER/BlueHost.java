/*
 * Defines one app screen with a web viewer and an interstitial ad component, run on App Inventor's
 * Kawa Scheme runtime. run(CallContext) declares the screen's properties, event handlers and
 * components. When the runtime's REPL flag is set, it applies each declaration at once through
 * runtime. Otherwise it queues them on four lists: eventsToRegister, componentsToCreate,
 * globalVarsToCreate and formDoAfterCreation. $define calls run, then drains those lists in a
 * fixed order: it registers events, creates globals, forces after-creation promises, builds
 * components, runs their property thunks and calls Initialize on each. dispatchEvent later finds
 * handler procedures in formEnvironment, and BlueHostFrame turns calls on the ModuleMethod fields
 * into calls on this instance.
 */
package com.lanvilio.android.hubbeep.PKBROWSER;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HandlesEventDispatching;
import com.google.appinventor.components.runtime.ThunkableAdMobInterstitial;
import com.google.appinventor.components.runtime.WebViewer;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.RetValManager;
import com.google.appinventor.components.runtime.util.RuntimeErrorAlert;
import com.google.youngandroid.runtime;

import gnu.expr.Language;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.Format;
import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.Consumer;
import gnu.lists.FString;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.lists.PairWithPosition;
import gnu.lists.VoidConsumer;
import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

import kawa.lang.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.strings;
import kawa.standard.Scheme;
import kawa.standard.require;

public class BlueHost extends Form implements Runnable {

  public Symbol formName;

  /**
   * Maps symbols to the form itself, its components and its event-handler procedures;
   * dispatchEvent and lookupHandler read from it, and $define fills it.
   */
  public Environment formEnvironment;

  /**
   * Holds global variable values, filled by $define from globalVarsToCreate.
   */
  public Environment globalVarEnvironment;

  /**
   * Pairs of (component name . event name), newest first, because addToEvents prepends.
   */
  public LList eventsToRegister;

  /**
   * Four-element lists of (container symbol, type name, component symbol, init thunk), newest
   * first; $define reverses them before creating anything.
   */
  public LList componentsToCreate;

  /**
   * Two-element lists of (variable symbol, value thunk); $define calls each thunk and stores the
   * result in globalVarEnvironment.
   */
  public LList globalVarsToCreate;

  /**
   * Promises forced by $define after globals exist and before components are created.
   */
  public LList formDoAfterCreation;

  public Boolean debugForm;

  // Component fields are filled in by name from the component descriptors.
  public WebViewer Web_Viewer1;

  public ThunkableAdMobInterstitial AdMob_Interstitial1;

  /**
   * Stays null while run executes; $define points it at this instance only after run returns.
   */
  public static BlueHost BlueHost;

  /**
   * Procedure objects for this form's methods; each carries a selector that BlueHostFrame switches
   * on to call the matching method on this instance.
   */
  public final ModuleMethod androidLogFormProc;

  public final ModuleMethod addToFormEnvironmentProc;

  public final ModuleMethod lookupInFormEnvironmentProc;

  public final ModuleMethod isBoundInFormEnvironmentProc;

  public final ModuleMethod addToGlobalVarEnvironmentProc;

  public final ModuleMethod addToEventsProc;

  public final ModuleMethod addToComponentsProc;

  public final ModuleMethod addToGlobalVarsProc;

  public final ModuleMethod addToFormDoAfterCreationProc;

  public final ModuleMethod sendErrorProc;

  public final ModuleMethod processExceptionProc;

  public final ModuleMethod dispatchEventProc;

  public final ModuleMethod lookupHandlerProc;

  public final ModuleMethod defineProc;

  public final ModuleMethod backPressedProc;

  public final ModuleMethod initializeProc;

  /**
   * Zero-argument procedures assigned in the constructor; run passes them to the runtime or to the
   * queues, so a BlueHost must be constructed before run is called.
   */
  static ModuleMethod nullValueThunk = null;

  static ModuleMethod afterCreationThunk = null;

  /**
   * The REPL branch of run uses the Repl thunks and the queued branch uses the others; each pair
   * sets identical properties.
   */
  static ModuleMethod webViewerReplThunk = null;

  static ModuleMethod webViewerThunk = null;

  static ModuleMethod adMobReplThunk = null;

  static ModuleMethod adMobThunk = null;

  static final SimpleSymbol lookupHandlerSymbol;

  static final SimpleSymbol dispatchEventSymbol;

  static final SimpleSymbol sendErrorSymbol;

  static final SimpleSymbol addToFormDoAfterCreationSymbol;

  static final SimpleSymbol addToGlobalVarsSymbol;

  static final SimpleSymbol addToComponentsSymbol;

  static final SimpleSymbol addToEventsSymbol;

  static final SimpleSymbol addToGlobalVarEnvironmentSymbol;

  static final SimpleSymbol isBoundInFormEnvironmentSymbol;

  static final SimpleSymbol lookupInFormEnvironmentSymbol;

  static final SimpleSymbol addToFormEnvironmentSymbol;

  static final SimpleSymbol androidLogFormSymbol;

  static final FString adMobTypeName;

  static final SimpleSymbol testModeSymbol;

  static final SimpleSymbol adUnitIdSymbol;

  static final FString adMobClassName;

  static final FString webViewerTypeName;

  static final SimpleSymbol zoomDisplaySymbol;

  static final SimpleSymbol homeUrlSymbol;

  static final FString webViewerClassName;

  static final SimpleSymbol initializeSymbol;

  static final SimpleSymbol initializeHandlerSymbol;

  static final SimpleSymbol loadAdSymbol;

  static final SimpleSymbol adMobInterstitial1Symbol;

  static final SimpleSymbol textSymbol;

  /**
   * A one-element list holding the text symbol, passed to callComponentMethod as the argument
   * types for the single URL argument of GoToUrl.
   */
  static final PairWithPosition goToUrlArgs;

  static final SimpleSymbol goToUrlSymbol;

  static final SimpleSymbol webViewer1Symbol;

  static final SimpleSymbol backPressedEventSymbol;

  static final SimpleSymbol backPressedHandlerSymbol;

  /**
   * Same shape as goToUrlArgs; backPressed passes it to callYailPrimitive as the argument types
   * for the screen name.
   */
  static final PairWithPosition backPressedLocation;

  static final SimpleSymbol booleanSymbol;

  static final SimpleSymbol titleVisibleSymbol;

  static final SimpleSymbol titleSymbol;

  static final SimpleSymbol sizingSymbol;

  static final SimpleSymbol appNameSymbol;

  static final SimpleSymbol nullValueSymbol;

  static final SimpleSymbol getMessageSymbol;

  static final SimpleSymbol formNameSymbol;

  static {
    try {
      // readResolve replaces each freshly built symbol with the shared instance of that name, so
      // these match symbols produced elsewhere by string$To$Symbol.
      lookupHandlerSymbol = (SimpleSymbol) new SimpleSymbol("lookup-handler").readResolve();
      dispatchEventSymbol = (SimpleSymbol)  new SimpleSymbol("dispatchEvent").readResolve();
      sendErrorSymbol = (SimpleSymbol) new SimpleSymbol("send-error").readResolve();
      addToFormDoAfterCreationSymbol = (SimpleSymbol) new SimpleSymbol("add-to-form-do-after-creation").readResolve();
      addToGlobalVarsSymbol = (SimpleSymbol) new SimpleSymbol("add-to-global-vars").readResolve();
      addToComponentsSymbol = (SimpleSymbol) new SimpleSymbol("add-to-components").readResolve();
      addToEventsSymbol = (SimpleSymbol) new SimpleSymbol("add-to-events").readResolve();
      addToGlobalVarEnvironmentSymbol = (SimpleSymbol) new SimpleSymbol("add-to-global-var-environment").readResolve();
      isBoundInFormEnvironmentSymbol = (SimpleSymbol) new SimpleSymbol("is-bound-in-form-environment").readResolve();
      lookupInFormEnvironmentSymbol = (SimpleSymbol) new SimpleSymbol("lookup-in-form-environment").readResolve();
      addToFormEnvironmentSymbol = (SimpleSymbol) new SimpleSymbol("add-to-form-environment").readResolve();
      androidLogFormSymbol = (SimpleSymbol) new SimpleSymbol("android-log-form").readResolve();
      adMobTypeName = new FString("com.google.appinventor.components.runtime.ThunkableAdMobInterstitial");
      testModeSymbol = (SimpleSymbol) new SimpleSymbol("TestMode").readResolve();
      adUnitIdSymbol = (SimpleSymbol) new SimpleSymbol("AdUnitID").readResolve();
      adMobClassName = new FString("com.google.appinventor.components.runtime.ThunkableAdMobInterstitial");
      webViewerTypeName = new FString("com.google.appinventor.components.runtime.WebViewer");
      zoomDisplaySymbol = (SimpleSymbol) new SimpleSymbol("ZoomDisplay").readResolve();
      homeUrlSymbol = (SimpleSymbol) new SimpleSymbol("HomeUrl").readResolve();
      webViewerClassName = new FString("com.google.appinventor.components.runtime.WebViewer");
      initializeSymbol = (SimpleSymbol) new SimpleSymbol("Initialize").readResolve();
      initializeHandlerSymbol = (SimpleSymbol) new SimpleSymbol("BlueHost$Initialize").readResolve();
      loadAdSymbol = (SimpleSymbol) new SimpleSymbol("LoadAd").readResolve();
      adMobInterstitial1Symbol = (SimpleSymbol) new SimpleSymbol("AdMob_Interstitial1").readResolve();
      textSymbol = (SimpleSymbol) new SimpleSymbol("text").readResolve();
      goToUrlArgs = PairWithPosition.make(textSymbol, LList.Empty, "/tmp/1513967488983_0.3540032173620954-0/youngandroidproject/../src/com/lanvilio/android/sampleuser/PKBROWSER/BlueHost.yail", 77936);
      goToUrlSymbol = (SimpleSymbol) new SimpleSymbol("GoToUrl").readResolve();
      webViewer1Symbol = (SimpleSymbol) new SimpleSymbol("Web_Viewer1").readResolve();
      backPressedEventSymbol = (SimpleSymbol) new SimpleSymbol("BackPressed").readResolve();
      backPressedHandlerSymbol = (SimpleSymbol) new SimpleSymbol("BlueHost$BackPressed").readResolve();
      backPressedLocation = PairWithPosition.make(textSymbol, LList.Empty, "/tmp/1513967488983_0.3540032173620954-0/youngandroidproject/../src/com/lanvilio/android/sampleuser/PKBROWSER/BlueHost.yail", 69710);
      booleanSymbol = (SimpleSymbol) new SimpleSymbol("boolean").readResolve();
      titleVisibleSymbol = (SimpleSymbol) new SimpleSymbol("TitleVisible").readResolve();
      titleSymbol = (SimpleSymbol) new SimpleSymbol("Title").readResolve();
      sizingSymbol = (SimpleSymbol) new SimpleSymbol("Sizing").readResolve();
      appNameSymbol = (SimpleSymbol) new SimpleSymbol("AppName").readResolve();
      nullValueSymbol = (SimpleSymbol) new SimpleSymbol("*the-null-value*").readResolve();
      getMessageSymbol = (SimpleSymbol) new SimpleSymbol("getMessage").readResolve();
      formNameSymbol = (SimpleSymbol) new SimpleSymbol("BlueHost").readResolve();
    } catch (Throwable exception) {
      throw rethrow(exception);
    }
  }

  /**
   * Declares the whole screen, and every declaration takes one of two branches. With the REPL flag
   * set, the runtime applies it immediately to the current form. Otherwise the declaration is
   * queued so that $define can replay it later against this instance.
   */
  public final void run(CallContext $ctx) throws Throwable {
    Consumer $result = $ctx.consumer;
    ((Runnable) require.find("com.google.youngandroid.runtime")).run();
    debugForm = Boolean.FALSE;
    formEnvironment = Environment.make(misc.symbol$To$String(formNameSymbol));
    FString globalVarsName = strings.stringAppend(misc.symbol$To$String(formNameSymbol), "-global-vars");
    globalVarEnvironment = Environment.make(globalVarsName == null ? null : globalVarsName.toString());
    // Clearing the static here means nothing sees this instance through BlueHost until $define
    // finishes run.
    BlueHost = null;
    formName = formNameSymbol;
    eventsToRegister = LList.Empty;
    componentsToCreate = LList.Empty;
    globalVarsToCreate = LList.Empty;
    formDoAfterCreation = LList.Empty;
    ((Runnable) require.find("com.google.youngandroid.runtime")).run();
    // Any value other than Boolean.FALSE counts as REPL mode.
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)     {

      runtime.setAndCoerceProperty$Ex(formNameSymbol, appNameSymbol, "PKBROWSER", textSymbol);
      runtime.setAndCoerceProperty$Ex(formNameSymbol, sizingSymbol, "Responsive", textSymbol);
      runtime.setAndCoerceProperty$Ex(formNameSymbol, titleSymbol, "BlueHost", textSymbol);
      // Only the last property's result is written to the caller's consumer.
      Values.writeValues(runtime.setAndCoerceProperty$Ex(formNameSymbol, titleVisibleSymbol, Boolean.FALSE, booleanSymbol), $result);
    } else     {

      // Wrapped in a Promise because $define forces the queued after-creation entries with
      // misc.force.
      addToFormDoAfterCreation(new Promise(afterCreationThunk));
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)     {

      runtime.addToCurrentFormEnvironment(backPressedHandlerSymbol, backPressedProc);
    } else     {

      // Binds the handler under BlueHost$BackPressed, the same symbol lookupHandler must produce
      // when the BackPressed event arrives.
      addToFormEnvironment(backPressedHandlerSymbol, backPressedProc);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)     {

      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St,
       "BlueHost", "BackPressed");
    } else     {

      // In non-REPL mode the delegation itself is registered later by $define's event loop.
      addToEvents(formNameSymbol, backPressedEventSymbol);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)     {

      runtime.addToCurrentFormEnvironment(initializeHandlerSymbol, initializeProc);
    } else     {

      addToFormEnvironment(initializeHandlerSymbol, initializeProc);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)     {

      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St,
       "BlueHost", "Initialize");
    } else     {

      addToEvents(formNameSymbol, initializeSymbol);
    }
    // Components are cleared before creation, and $define later writes the created objects into
    // these fields by name.
    Web_Viewer1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)     {

      Values.writeValues(runtime.addComponentWithinRepl(formNameSymbol, webViewerClassName, webViewer1Symbol, webViewerReplThunk), $result);
    } else     {

      addToComponents(formNameSymbol, webViewerTypeName, webViewer1Symbol, webViewerThunk);
    }
    AdMob_Interstitial1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)     {

      Values.writeValues(runtime.addComponentWithinRepl(formNameSymbol, adMobClassName, adMobInterstitial1Symbol, adMobReplThunk), $result);
    } else     {

      addToComponents(formNameSymbol, adMobTypeName, adMobInterstitial1Symbol, adMobThunk);
    }
    // Runs after every declaration has been either applied or queued.
    runtime.initRuntime();
  }

  /**
   * Applies the same four screen properties as the REPL branch of run; $define calls it when it
   * forces the promise queued at startup.
   */
  static Object afterCreation() throws Throwable {
    runtime.setAndCoerceProperty$Ex(formNameSymbol, appNameSymbol, "PKBROWSER", textSymbol);
    runtime.setAndCoerceProperty$Ex(formNameSymbol, sizingSymbol, "Responsive", textSymbol);
    runtime.setAndCoerceProperty$Ex(formNameSymbol, titleSymbol, "BlueHost", textSymbol);
    return runtime.setAndCoerceProperty$Ex(formNameSymbol, titleVisibleSymbol, Boolean.FALSE, booleanSymbol);
  }

  /**
   * Runs as the BackPressed handler and opens the screen named Screen1 through the runtime's
   * open-another-screen primitive.
   */
  public Object backPressed() throws Throwable {
    runtime.setThisForm();
    return runtime.callYailPrimitive(runtime.open$Mnanother$Mnscreen, LList.list1("Screen1"), backPressedLocation, "open another screen");
  }

  /**
   * Runs as the Initialize handler: it sends the web viewer to the given URL and then asks the ad
   * component to load an ad. Both components must already exist, which $define ensures before
   * events fire.
   */
  public Object initialize() throws Throwable {
    runtime.setThisForm();
    runtime.callComponentMethod(webViewer1Symbol, goToUrlSymbol, LList.list1("\u00a0www.bluehost.com/track/YOUR_AFFILIATE_ID/"), goToUrlArgs);
    return runtime.callComponentMethod(adMobInterstitial1Symbol, loadAdSymbol, LList.Empty, LList.Empty);
  }

  /**
   * Property initializer for Web_Viewer1: it sets the home URL and turns ZoomDisplay off. The
   * ad-component initializers below follow the same pattern with AdUnitID and TestMode.
   */
  static Object webViewerReplInit() throws Throwable {
    runtime.setAndCoerceProperty$Ex(webViewer1Symbol, homeUrlSymbol, "\u00a0www.bluehost.com/track/YOUR_AFFILIATE_ID/", textSymbol);
    return runtime.setAndCoerceProperty$Ex(webViewer1Symbol, zoomDisplaySymbol, Boolean.FALSE, booleanSymbol);
  }

  static Object webViewerInit() throws Throwable {
    runtime.setAndCoerceProperty$Ex(webViewer1Symbol, homeUrlSymbol, "\u00a0www.bluehost.com/track/YOUR_AFFILIATE_ID/", textSymbol);
    return runtime.setAndCoerceProperty$Ex(webViewer1Symbol, zoomDisplaySymbol, Boolean.FALSE, booleanSymbol);
  }

  static Object adMobReplInit() throws Throwable {
    runtime.setAndCoerceProperty$Ex(adMobInterstitial1Symbol, adUnitIdSymbol, "YOUR_AD_UNIT_ID", textSymbol);
    return runtime.setAndCoerceProperty$Ex(adMobInterstitial1Symbol, testModeSymbol, Boolean.FALSE, booleanSymbol);
  }

  static Object adMobInit() throws Throwable {
    runtime.setAndCoerceProperty$Ex(adMobInterstitial1Symbol, adUnitIdSymbol, "YOUR_AD_UNIT_ID", textSymbol);
    return runtime.setAndCoerceProperty$Ex(adMobInterstitial1Symbol, testModeSymbol, Boolean.FALSE, booleanSymbol);
  }

  /**
   * Does nothing, so the log calls in the add methods only spend time formatting their message.
   */
  public void androidLogForm(Object message) {}

  /**
   * put replaces any earlier binding for the same symbol; $define relies on this when it rebinds
   * component names to their created objects.
   */
  public void addToFormEnvironment(Symbol var, Object val) {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", var, formEnvironment, val));
    formEnvironment.put(var,val);
  }

  // Returns the default when there is no form environment or the name is unbound in it.
  public Object lookupInFormEnvironment(Symbol var, Object defaultValue) {
    boolean found = formEnvironment != null && formEnvironment.isBound(var);
    return found ? formEnvironment.get(var) : defaultValue;
  }

  public boolean isBoundInFormEnvironment(Symbol var) {
    // Unlike lookupInFormEnvironment, this does not test formEnvironment for null, so run must
    // have created the environment first.
    return formEnvironment.isBound(var);
  }

  public void addToGlobalVarEnvironment(Symbol var, Object val) {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", var, globalVarEnvironment, val));
    globalVarEnvironment.put(var,val);
  }

  public void addToEvents(Object componentName, Object eventName) {
    // Prepends, so the list ends up newest first. After run, the list is ((BlueHost . Initialize)
    // (BlueHost . BackPressed)), and $define registers the events in that order.
    eventsToRegister = lists.cons(lists.cons(componentName, eventName), eventsToRegister);
  }

  public void addToComponents(Object componentContainer, Object componentType, Object componentName, Object initThunk) {
    // Prepends a four-element descriptor. $define reads the container with car, the type with
    // cadr, the name with caddr and the thunk with cadddr.
    componentsToCreate = lists.cons(LList.list4(componentContainer, componentType, componentName, initThunk), componentsToCreate);
  }

  public void addToGlobalVars(Object var, Object val) {
    globalVarsToCreate = lists.cons(LList.list2(var, val), globalVarsToCreate);
  }

  public void addToFormDoAfterCreation(Object thunk) {
    formDoAfterCreation = lists.cons(thunk, formDoAfterCreation);
  }

  public void sendError(Object error) {
    // A null error is passed on as null rather than converted to a string.
    RetValManager.sendError(error == null ? null : error.toString());
  }

  /**
   * Gets the message by calling the exception's getMessage as a named part. The alert is titled
   * with the YailRuntimeError's error type, or with "Runtime Error" for any other exception, and
   * offers "End Application".
   */
  public void processException(Object exception) {
    try {
      Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(exception, getMessageSymbol));
      RuntimeErrorAlert.alert(this, message == null ? null : message.toString(),
              exception instanceof YailRuntimeError ? ((YailRuntimeError) exception).getErrorType()
              : "Runtime Error", "End Application");
    } catch (Throwable exception2) {
      throw rethrow(exception2);
    }
  }

  /**
   * Runs a handler only if the component's name is bound in formEnvironment to this very object,
   * compared with ==. If the name is unbound, the event is unregistered so it is not delivered
   * again. If the name is bound to another object, the method returns false and leaves the
   * registration in place.
   */
  @Override
  public boolean dispatchEvent(Component componentObject, String componentName, String eventName, Object[] args) {
    boolean handled = false;
    SimpleSymbol componentSymbol = misc.string$To$Symbol(componentName);
    if (isBoundInFormEnvironment(componentSymbol))   {

      if (lookupInFormEnvironment(componentSymbol) == componentObject)       {

        Object handler = lookupHandler(componentName, eventName);
        try {
          // The argument array becomes a Scheme list so the handler receives the event arguments
          // as separate parameters.
          Scheme.apply.apply2(handler, LList.makeList(args, 0));
          handled = true;
        } catch (Throwable exception) {
          // A failing handler is logged, printed and reported through processException, and
          // handled stays false.
          androidLogForm(exception.getMessage());
          exception.printStackTrace();
          processException(exception);
        }
      }
    } else     {

      EventDispatcher.unregisterEventForDelegation(this, componentName, eventName);
    }
    return handled;
  }

  public Object lookupHandler(Object componentName, Object eventName) {
    // makeFullEventName must yield the symbols run binds, such as BlueHost$BackPressed. If no
    // binding exists, the result is the Boolean.FALSE default.
    return lookupInFormEnvironment(misc.string$To$Symbol(EventDispatcher.makeFullEventName(componentName == null ? null : componentName.toString(),
     eventName != null ? eventName.toString() : null)));
  }

  @Override
  public void $define() {
    try {
      Language.setDefaults(Scheme.getInstance());
      try {
        // Only Exception is caught here; other Throwables reach the outer catch and are rethrown.
        run();
      } catch (Exception exception) {
        androidLogForm(exception.getMessage());
        processException(exception);
      }
      BlueHost = this;
      // Binding the form's own name lets the component loop find the container: both components
      // here name BlueHost as their container, which resolves to this.
      addToFormEnvironment(formNameSymbol, this);
      for (Object events = eventsToRegister; events != LList.Empty; events = ((Pair) events).getCdr()) {
        Object eventInfo = ((Pair) events).getCar();
        Object componentName = lists.car.apply1(eventInfo);
        Object eventName = lists.cdr.apply1(eventInfo);
        EventDispatcher.registerEventForDelegation(this, componentName == null ? null : componentName.toString(),
         eventName == null ? null : eventName.toString());
      }
      try {
        // The null-value entry is added last, so it sits at the head of the list and is created
        // after every other global once the list is reversed.
        addToGlobalVars(nullValueSymbol, nullValueThunk);
        // Global variables are created in declaration order.
        for (Object pairs = lists.reverse(globalVarsToCreate); pairs != LList.Empty; pairs = ((Pair) pairs).getCdr()) {
          Object varVal = ((Pair) pairs).getCar();
          Object var = lists.car.apply1(varVal);
          Object valThunk = lists.cadr.apply1(varVal);
          addToGlobalVarEnvironment((Symbol) var, Scheme.applyToArgs.apply1(valThunk));
        }
        // Reversed so the promises are forced in the order they were queued.
        for (Object thunks = lists.reverse(formDoAfterCreation); thunks != LList.Empty; thunks = ((Pair) thunks).getCdr()) {
          misc.force(((Pair) thunks).getCar());
        }
        // Reversed once and reused by all three passes, so Web_Viewer1 is handled before
        // AdMob_Interstitial1 in each pass.
        LList componentDescriptors = lists.reverse(componentsToCreate);
        // Create each component inside its container and store it in the field of the same name.
        for (Object descriptors = componentDescriptors; descriptors != LList.Empty; descriptors = ((Pair) descriptors).getCdr()) {
          Object componentInfo = ((Pair) descriptors).getCar();
          Object componentName = lists.caddr.apply1(componentInfo);
          Object componentType = lists.cadr.apply1(componentInfo);
          Object componentContainer = lookupInFormEnvironment((Symbol) lists.car.apply1(componentInfo));
          // Invoke.make constructs an instance of the named type, passing the container as the
          // constructor argument.
          Object componentObject = Invoke.make.apply2(componentType, componentContainer);
          // Writes the new object into the BlueHost field named by the component symbol; a
          // descriptor whose name has no matching field would fail here.
          SlotSet.set$Mnfield$Ex.apply3(this, componentName, componentObject);
          addToFormEnvironment((Symbol) componentName, componentObject);
        }
        // Run the property initializers.
        for (Object descriptors = componentDescriptors; descriptors != LList.Empty; descriptors = ((Pair) descriptors).getCdr()) {
          Object componentInfo = ((Pair) descriptors).getCar();
          Object initThunk = lists.cadddr.apply1(componentInfo);
          if (initThunk != Boolean.FALSE) {
            Scheme.applyToArgs.apply1(initThunk);
          }
        }
        for (Object descriptors = componentDescriptors; descriptors != LList.Empty; descriptors = ((Pair) descriptors).getCdr()) {
          Object componentInfo = ((Pair) descriptors).getCar();
          Object componentName = lists.caddr.apply1(componentInfo);
          // Reads the component back from its field and fires its initialization.
          callInitialize(SlotGet.field.apply2(this, componentName));
        }
      } catch (YailRuntimeError exception) {
        // Only YailRuntimeError is reported as an alert here; any other failure propagates through
        // rethrow.
        processException(exception);
      }
    } catch (Throwable exception) {
      throw rethrow(exception);
    }
  }

  // Appends the names of the given symbols and returns the resulting symbol.
  public static SimpleSymbol symbolAppend(Object[] argsArray) throws Throwable {
    LList names = LList.Empty;
    Object rest = LList.makeList(argsArray, 0);
    while (rest != LList.Empty) {
      Pair pair = (Pair) rest;
      rest = pair.getCdr();
      names = Pair.make(misc.symbol$To$String((Symbol) pair.getCar()), names);
    }
    return misc.string$To$Symbol((CharSequence) Scheme.apply.apply2(strings.string$Mnappend, LList.reverseInPlace(names)));
  }

  /**
   * Value thunk for the *the-null-value* global that $define adds.
   */
  static Object nullValue()  {
    return null;
  }

  /**
   * Each selector number given here must match a case in BlueHostFrame; the frame's owner is set
   * before any procedure can be called.
   */
  public BlueHost() {
    ModuleInfo.register(this);
    BlueHostFrame frame0 = new BlueHostFrame();
    frame0.owner = this;
    androidLogFormProc = new ModuleMethod(frame0, 1, androidLogFormSymbol, 4097);
    addToFormEnvironmentProc = new ModuleMethod(frame0, 2, addToFormEnvironmentSymbol, 8194);
    lookupInFormEnvironmentProc = new ModuleMethod(frame0, 3, lookupInFormEnvironmentSymbol, 8193);
    isBoundInFormEnvironmentProc = new ModuleMethod(frame0, 5, isBoundInFormEnvironmentSymbol, 4097);
    addToGlobalVarEnvironmentProc = new ModuleMethod(frame0, 6, addToGlobalVarEnvironmentSymbol, 8194);
    addToEventsProc = new ModuleMethod(frame0, 7, addToEventsSymbol, 8194);
    addToComponentsProc = new ModuleMethod(frame0, 8, addToComponentsSymbol, 16388);
    addToGlobalVarsProc = new ModuleMethod(frame0, 9, addToGlobalVarsSymbol, 8194);
    addToFormDoAfterCreationProc = new ModuleMethod(frame0, 10, addToFormDoAfterCreationSymbol, 4097);
    sendErrorProc = new ModuleMethod(frame0, 11, sendErrorSymbol, 4097);
    processExceptionProc = new ModuleMethod(frame0, 12, "process-exception", 4097);
    dispatchEventProc = new ModuleMethod(frame0, 13, dispatchEventSymbol, 16388);
    lookupHandlerProc = new ModuleMethod(frame0, 14, lookupHandlerSymbol, 8194);
    nullValueThunk = new ModuleMethod(frame0, 15, null, 0);
    nullValueThunk.setProperty("source-location", "/tmp/runtime3964973217573293681.scm:552");
    defineProc = new ModuleMethod(frame0, 16, "$define", 0);
    afterCreationThunk = new ModuleMethod(frame0, 17, null, 0);
    backPressedProc = new ModuleMethod(frame0, 18, backPressedHandlerSymbol, 0);
    initializeProc = new ModuleMethod(frame0, 19, initializeHandlerSymbol, 0);
    webViewerReplThunk = new ModuleMethod(frame0, 20, null, 0);
    webViewerThunk = new ModuleMethod(frame0, 21, null, 0);
    adMobReplThunk = new ModuleMethod(frame0, 22, null, 0);
    adMobThunk = new ModuleMethod(frame0, 23, null, 0);
  }

  /**
   * Uses Boolean.FALSE as the default, so callers cannot tell an unbound name from one bound to
   * FALSE.
   */
  public Object lookupInFormEnvironment(Symbol name) {
    return lookupInFormEnvironment(name, Boolean.FALSE);
  }

  @Override
  public void run() {
    CallContext $ctx = CallContext.getInstance();
    Consumer $result = $ctx.consumer;
    $ctx.consumer = VoidConsumer.instance;
    Throwable $ex = null;
    try {
      run($ctx);
    } catch (Throwable ex) {
      $ex = ex;
    }
    ModuleBody.runCleanup($ctx, $ex, $result);
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The RuntimeException return type only lets callers write throw rethrow(e) so the compiler
    // sees the branch end; the method itself never returns.
    throw (T) thrown;
  }

}
