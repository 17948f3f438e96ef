/*
 * Collects the @Subscribe methods of a subscriber class by reflection into a reusable FindState,
 * and keeps up to four idle FindState objects in a shared pool. A state taken from
 * prepareFindState needs subscriberClass set before findUsingReflectionInSingleClass reads it.
 * moveToSuperclass advances that class up the hierarchy or sets it to null to end the walk.
 * getMethodsAndRelease copies out the results and puts the state back in the pool. checkAdd and
 * checkAddWithMethodSignature keep an overridden handler from being collected twice across the
 * hierarchy.
 */
package eventbus.internal;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Finds the subscriber methods of a class by reflection and keeps a small pool of find states.
 */
public class SubscriberMethodFinder {
    public static final Map<Class<?>, List<SubscriberMethod>> METHOD_CACHE = new ConcurrentHashMap<>();

    /**
     * A null slot is empty. Each read and write of the pool is synchronized on the array itself.
     */
    public static final FindState[] FIND_STATE_POOL = new FindState[4];

    public SubscriberMethodFinder(List<Object>indexes, boolean strictMethodVerification, boolean ignoreGeneratedIndex) {

    }

    public final void findUsingReflectionInSingleClass(FindState findState) {
        Method[] methods;
        try {
            methods = findState.subscriberClass.getDeclaredMethods();
        } catch (Throwable th) {
            // Fall back to the public methods; superclasses are then not searched
            methods = findState.subscriberClass.getMethods();
            findState.skipSuperClasses = true;
        }
        for (Method method : methods) {
            int modifiers = method.getModifiers();
            // Public only; 0x1448 covers abstract, static, bridge and synthetic methods
            if ((modifiers & Modifier.PUBLIC) != 0 && (modifiers & 0x1448) == 0) {
                Class<?>[] parameterTypes = method.getParameterTypes();
                if (parameterTypes.length == 1) {
                    Subscribe subscribeAnnotation = method.getAnnotation(Subscribe.class);
                    if (subscribeAnnotation != null) {
                        Class<?> eventType = parameterTypes[0];
                        // A method rejected by checkAdd is left out with no error.
                        if (findState.checkAdd(method, eventType)) {
                            ThreadMode threadMode = subscribeAnnotation.threadMode();
                            findState.subscriberMethods.add(new SubscriberMethod(method, eventType, threadMode,
                                    subscribeAnnotation.priority(), subscribeAnnotation.sticky()));
                        }
                    }
                }
            }
        }
    }

    /**
     * The results are copied into a new list before clearing, so the returned list does not change
     * when the state is reused. Every field is reset so the next user starts clean. If all four
     * slots are taken, the state is not pooled.
     */
    public final List<SubscriberMethod> getMethodsAndRelease(FindState findState) {
        List<SubscriberMethod> subscriberMethods = new ArrayList<>(findState.subscriberMethods);
        findState.subscriberMethods.clear();
        findState.eventTypeToMethod.clear();
        findState.methodKeyToClass.clear();
        findState.methodKeyBuilder.setLength(0);
        findState.subscriberClass = null;
        findState.skipSuperClasses = false;
        findState.subscriberInfo = null;
        synchronized (FIND_STATE_POOL) {
            for (int i = 0; i < 4; i++) {
                if (FIND_STATE_POOL[i] == null) {
                    FIND_STATE_POOL[i] = findState;
                    break;
                }
            }
        }
        return subscriberMethods;
    }

    /**
     * The first non-null slot is emptied before its state is returned, so two threads cannot get
     * the same one. With an empty pool a new FindState is built.
     */
    public final FindState prepareFindState() {
        synchronized (FIND_STATE_POOL) {
            for (int i = 0; i < 4; i++) {
                FindState state = FIND_STATE_POOL[i];
                if (state != null) {
                    FIND_STATE_POOL[i] = null;
                    return state;
                }
            }
        }
        return new FindState();
    }

    /**
     * Mutable state for one hierarchy walk. It uses unsynchronized collections, so only the holder
     * between prepareFindState and getMethodsAndRelease should touch it.
     */
    public static class FindState {
        public final List<SubscriberMethod> subscriberMethods = new ArrayList<>();

        /**
         * Holds, for each event type, the first Method seen, or this FindState as a marker once a
         * second method for that type has arrived.
         */
        public final Map<Class, Object> eventTypeToMethod = new HashMap<>();
        /**
         * Maps a key made of the method name, '>' and the event type name to the most derived
         * declaring class accepted so far.
         */
        public final Map<String, Class> methodKeyToClass = new HashMap<>();
        /**
         * A reused buffer for those keys, emptied before each key is built.
         */
        public final StringBuilder methodKeyBuilder = new StringBuilder(128);

        public Class<?> subscriberClass;

        public boolean skipSuperClasses;
        public qr.a_2 subscriberInfo;

        /**
         * After a getMethods fallback this always ends the walk. Otherwise it moves to the
         * superclass and ends the walk when that class's name starts with java., javax. or
         * android.
         */
        public void moveToSuperclass() {
            if (skipSuperClasses) {
                subscriberClass = null;
            } else {
                subscriberClass = subscriberClass.getSuperclass();
                String superclassName = subscriberClass.getName();
                // Skip system classes
                if (superclassName.startsWith("java.") || superclassName.startsWith("javax.") || superclassName.startsWith("android.")) {
                    subscriberClass = null;
                }
            }
        }

        /**
         * Returns whether the method should be added for the event type.
         */
        public boolean checkAdd(Method method, Class<?> eventType) {
            // A null previous value means the event type is new, so the method is accepted without
            // a signature check.
            Object existing = eventTypeToMethod.put(eventType, method);
            if (existing == null) return true;

            // On the second method for a type, the first method is also registered by signature,
            // and the entry becomes the marker so later methods skip this step.
            if (existing instanceof Method) {
                if (!checkAddWithMethodSignature((Method) existing, eventType)) {
                    throw new IllegalStateException();
                }
                eventTypeToMethod.put(eventType, this);
            }
            // From the second method for a type on, acceptance rests on the name and event-type
            // key alone.
            return checkAddWithMethodSignature(method, eventType);
        }

        public final boolean checkAddWithMethodSignature(Method method, Class<?> eventType) {
            methodKeyBuilder.setLength(0);
            methodKeyBuilder.append(method.getName());
            methodKeyBuilder.append('>').append(eventType.getName());

            String methodKey = methodKeyBuilder.toString();
            Class<?> methodClass = method.getDeclaringClass();
            Class<?> methodClassOld = methodKeyToClass.put(methodKey, methodClass);
            // A method is accepted when its key is new, or when its declaring class is the stored
            // class or a subclass of it. For example, take B extends A, both declaring onEvent(E).
            // B is scanned first and stored, so A's version finds B, B.isAssignableFrom(A) is
            // false, and A's method is rejected.
            if (methodClassOld == null || methodClassOld.isAssignableFrom(methodClass)) {
                return true;
            } else {
                // Revert the put
                methodKeyToClass.put(methodKey, methodClassOld);
                return false;
            }
        }
    }
}
