/*
 * Routes calls on BlueHost's ModuleMethod objects to the owning BlueHost instance, choosing the
 * target by the method's selector number. Separate overrides handle zero, one, two and four
 * arguments. Each matchN method checks argument types and stores the arguments in the CallContext,
 * returning 0 on success or a negative code on a bad argument. Each applyN method casts the
 * arguments and makes the call. Selectors not handled here are passed to ModuleBody, and owner
 * must be set before any call arrives.
 */
package com.lanvilio.android.hubbeep.PKBROWSER;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

public class BlueHostFrame extends ModuleBody {
	/**
	 * Set by the BlueHost constructor; every instance-method case dereferences it.
	 */
	BlueHost owner;

	@Override
	public Object apply1(ModuleMethod moduleMethod, Object arg1) throws Throwable {
		switch (moduleMethod.selector) {
			case 1:
				// Procedures with no useful result return Values.empty, meaning no values.
				owner.androidLogForm(arg1);
				return Values.empty;
			case 3: {
				Symbol symbol;
				try {
					symbol = (Symbol) arg1;
				} catch (ClassCastException e) {
					throw new WrongType(e, "lookup-in-form-environment", 1, arg1);
				}
				return owner.lookupInFormEnvironment(symbol);
			}
			case 5: {
				Symbol symbol;
				try {
					symbol = (Symbol) arg1;
				} catch (ClassCastException e) {
					throw new WrongType(e, "is-bound-in-form-environment", 1, arg1);
				}
				// Boxes the boolean so the procedure returns a Scheme-visible Boolean object.
				return owner.isBoundInFormEnvironment(symbol) ? Boolean.TRUE : Boolean.FALSE;
			}
			case 10:
				owner.addToFormDoAfterCreation(arg1);
				return Values.empty;
			case 11:
				owner.sendError(arg1);
				return Values.empty;
			case 12:
				owner.processException(arg1);
				return Values.empty;
			default:
				return super.apply1(moduleMethod, arg1);
		}
	}

	@Override
	public int match1(ModuleMethod moduleMethod, Object arg1, CallContext callContext) {
		int n;
		switch (moduleMethod.selector) {
			case 1:
				callContext.value1 = arg1;
				callContext.proc = moduleMethod;
				callContext.pc = 1;
				n = 0;
				break;
			case 3: {
				if (!(arg1 instanceof Symbol)) {
					// A non-symbol is rejected with a negative code, and callContext is left
					// untouched for this call.
					n = -786431;
					break;
				}
				callContext.value1 = arg1;
				callContext.proc = moduleMethod;
				callContext.pc = 1;
				n = 0;
				break;
			}
			case 5: {
				if (!(arg1 instanceof Symbol)) {
					n = -786431;
					break;
				}
				callContext.value1 = arg1;
				callContext.proc = moduleMethod;
				callContext.pc = 1;
				n = 0;
				break;
			}
			case 10:
				callContext.value1 = arg1;
				callContext.proc = moduleMethod;
				callContext.pc = 1;
				n = 0;
				break;
			case 11:
				callContext.value1 = arg1;
				callContext.proc = moduleMethod;
				callContext.pc = 1;
				n = 0;
				break;
			case 12: {
				// Through this path processException accepts only a Throwable, although apply1
				// would pass any object.
				if (!(arg1 instanceof Throwable)) {
					n = -786431;
					break;
				}
				callContext.value1 = arg1;
				callContext.proc = moduleMethod;
				callContext.pc = 1;
				n = 0;
				break;
			}
			default:
				n = super.match1(moduleMethod, arg1, callContext);
				break;
		}
		return n;
	}

	@Override
	public Object apply2(ModuleMethod moduleMethod, Object arg1, Object arg2) throws Throwable {
		switch (moduleMethod.selector) {
			case 2: {
				Symbol symbol;
				try {
					symbol = (Symbol) arg1;
				} catch (ClassCastException e) {
					throw new WrongType(e, "add-to-form-environment", 1, arg1);
				}
				owner.addToFormEnvironment(symbol, arg2);
				return Values.empty;
			}
			case 3: {
				Symbol symbol;
				try {
					symbol = (Symbol) arg1;
				} catch (ClassCastException e) {
					throw new WrongType(e, "lookup-in-form-environment", 1, arg1);
				}
				return owner.lookupInFormEnvironment(symbol, arg2);
			}
			case 6: {
				Symbol symbol;
				try {
					symbol = (Symbol) arg1;
				} catch (ClassCastException e) {
					throw new WrongType(e, "add-to-global-var-environment", 1, arg1);
				}
				owner.addToGlobalVarEnvironment(symbol, arg2);
				return Values.empty;
			}
			case 7:
				owner.addToEvents(arg1, arg2);
				return Values.empty;
			case 9:
				owner.addToGlobalVars(arg1, arg2);
				return Values.empty;
			case 14:
				// No cast is made, because lookupHandler converts both arguments to strings
				// itself.
				return owner.lookupHandler(arg1, arg2);
			default:
				return super.apply2(moduleMethod, arg1, arg2);
		}
	}

	@Override
	public int match2(ModuleMethod moduleMethod, Object arg1, Object arg2, CallContext callContext) {
		int n;
		switch (moduleMethod.selector) {
			case 2: {
				if (!(arg1 instanceof Symbol)) {
					n = -786431;
					break;
				}
				callContext.value1 = arg1;
				callContext.value2 = arg2;
				callContext.proc = moduleMethod;
				callContext.pc = 2;
				n = 0;
				break;
			}
			case 3: {
				if (!(arg1 instanceof Symbol)) {
					n = -786431;
					break;
				}
				callContext.value1 = arg1;
				callContext.value2 = arg2;
				callContext.proc = moduleMethod;
				callContext.pc = 2;
				n = 0;
				break;
			}
			case 6: {
				if (!(arg1 instanceof Symbol)) {
					n = -786431;
					break;
				}
				callContext.value1 = arg1;
				callContext.value2 = arg2;
				callContext.proc = moduleMethod;
				callContext.pc = 2;
				n = 0;
				break;
			}
			case 7:
				callContext.value1 = arg1;
				callContext.value2 = arg2;
				callContext.proc = moduleMethod;
				callContext.pc = 2;
				n = 0;
				break;
			case 9:
				callContext.value1 = arg1;
				callContext.value2 = arg2;
				callContext.proc = moduleMethod;
				callContext.pc = 2;
				n = 0;
				break;
			case 14:
				callContext.value1 = arg1;
				callContext.value2 = arg2;
				callContext.proc = moduleMethod;
				callContext.pc = 2;
				n = 0;
				break;
			default:
				n = super.match2(moduleMethod, arg1, arg2, callContext);
				break;
		}
		return n;
	}

	@Override
	public Object apply4(ModuleMethod moduleMethod, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable {
		switch (moduleMethod.selector) {
			case 8:
				// The four descriptor parts are passed through unchecked; $define casts the
				// container and name to Symbol later.
				owner.addToComponents(arg1, arg2, arg3, arg4);
				return Values.empty;
			case 13: {
				Component component;
				try {
					component = (Component) arg1;
				} catch (ClassCastException e) {
					throw new WrongType(e, "dispatchEvent", 1, arg1);
				}
				String componentName;
				try {
					componentName = (String) arg2;
				} catch (ClassCastException e) {
					throw new WrongType(e, "dispatchEvent", 2, arg2);
				}
				String eventName;
				try {
					eventName = (String) arg3;
				} catch (ClassCastException e) {
					throw new WrongType(e, "dispatchEvent", 3, arg3);
				}
				Object[] args;
				try {
					args = (Object[]) arg4;
				} catch (ClassCastException e) {
					throw new WrongType(e, "dispatchEvent", 4, arg4);
				}
				// The boolean result is boxed as Boolean.TRUE or Boolean.FALSE.
				return owner.dispatchEvent(component, componentName, eventName, args) ? Boolean.TRUE : Boolean.FALSE;
			}
			default:
				return super.apply4(moduleMethod, arg1, arg2, arg3, arg4);
		}
	}

	@Override
	public int match4(ModuleMethod moduleMethod, Object arg1, Object arg2, Object arg3, Object arg4, CallContext callContext) {
		int n;
		switch (moduleMethod.selector) {
			case 8:
				callContext.value1 = arg1;
				callContext.value2 = arg2;
				callContext.value3 = arg3;
				callContext.value4 = arg4;
				callContext.proc = moduleMethod;
				callContext.pc = 4;
				n = 0;
				break;
			case 13: {
				// Arguments are checked in order, and the code rises by one per position: -786431
				// for the first argument up to -786428 for the fourth. Values for earlier
				// arguments may already be stored in callContext when a later one fails.
				if (!(arg1 instanceof Component)) {
					n = -786431;
					break;
				}
				callContext.value1 = arg1;
				if (!(arg2 instanceof String)) {
					n = -786430;
					break;
				}
				callContext.value2 = arg2;
				if (!(arg3 instanceof String)) {
					n = -786429;
					break;
				}
				callContext.value3 = arg3;
				if (!(arg4 instanceof Object[])) {
					n = -786428;
					break;
				}
				callContext.value4 = arg4;
				callContext.proc = moduleMethod;
				callContext.pc = 4;
				n = 0;
				break;
			}
			default:
				n = super.match4(moduleMethod, arg1, arg2, arg3, arg4, callContext);
				break;
		}
		return n;
	}

	@Override
	public Object apply0(ModuleMethod moduleMethod) throws Throwable {
		switch (moduleMethod.selector) {
			case 15: {
				// Static thunks are called without owner; instance handlers such as selectors 18
				// and 19 need it.
				return BlueHost.nullValue();
			}
			case 16:
				owner.$define();
				return Values.empty;
			case 17:
				return BlueHost.afterCreation();
			case 18:
				return owner.backPressed();
			case 19:
				return owner.initialize();
			case 20:
				return BlueHost.webViewerReplInit();
			case 21:
				return BlueHost.webViewerInit();
			case 22:
				return BlueHost.adMobReplInit();
			case 23:
				return BlueHost.adMobInit();
			default:
				return super.apply0(moduleMethod);
		}
	}

	@Override
	public int match0(ModuleMethod moduleMethod, CallContext callContext) {
		int n;
		// Every zero-argument selector matches unconditionally, because there is nothing to check.
		switch (moduleMethod.selector) {
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
				callContext.proc = moduleMethod;
				callContext.pc = 0;
				n = 0;
				break;
			default:
				n = super.match0(moduleMethod, callContext);
				break;
		}
		return n;
	}
}
