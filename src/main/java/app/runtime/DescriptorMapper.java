/*
 * Converts between JVM type descriptor strings and DescriptorType trees (primitive, array,
 * object), and boxes primitives to wrapper object types. Parsing and building are inverses, so a
 * descriptor read by fromDescriptor and passed to buildDescriptor comes back as the same string.
 * The class also holds small helpers: lazy factories by mode, a kind-to-handler switch, a JSON
 * color parser and a flag read from ConfigFlags.
 */
package app.runtime;

import flags.ConfigFlags;

import android.graphics.Color;

import kotlin.NoWhenBranchMatchedException;

public class DescriptorMapper implements FlagValueSource, jvmtypes.TypeFactory, parsers.ValueParser {
    public static final DescriptorMapper primary = new DescriptorMapper();
    public static final DescriptorMapper secondary = new DescriptorMapper();
    public static final DescriptorMapper tertiary = new DescriptorMapper();


    /**
     * Same result as createByMode with mode 1: a synchronized lazy.
     */
    public static final lazy.Lazy createDefaultLazy(functions.Function0 initializer) {
        return new lazy.SynchronizedLazy<>(initializer, null, 2);
    }

    /**
     * Picks by ordinal: 1 gives a new PrimaryHandler, 2 a new SecondaryHandler, and any other
     * ordinal the shared DEFAULT handler.
     */
    public static handlers.Handler mapKindToType(kinds.Kind kind) {
        int ordinal = kind.ordinal();
        if (ordinal != 1) {
            return ordinal != 2 ? handlers.Handler.DEFAULT : new handlers.SecondaryHandler();
        }
        return new handlers.PrimaryHandler();
    }

    public static final lazy.Lazy createByMode(int mode, functions.Function0 initializer) {
        checks.ParameterChecks.checkParameter(mode, "mode");
        jvm.Intrinsics.checkNotNullParameter(initializer, "initializer");
        // Valid modes start at 1.
        if (mode == 0) {
            throw null;
        }
        // Mode 1 gives a synchronized lazy, 2 a safe-publication lazy and 3 an unsynchronized
        // lazy; any other value throws NoWhenBranchMatchedException.
        switch (mode) {
            case 1:
                return new lazy.SynchronizedLazy<>(initializer, null, 2);
            case 2:
                return new lazy.SafePublicationLazy<>(initializer);
            case 3:
                return new lazy.UnsafeLazy<>(initializer);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public Object parseColor(json.JsonReader reader, float scale) throws json.JsonParseException {
        boolean arrayColor = reader.peek() == 1;
        if (arrayColor) {
            reader.beginArray();
        }
        double r = reader.nextDouble();
        double g = reader.nextDouble();
        double b = reader.nextDouble();
        // Alpha is read only when peek returns 7; otherwise it defaults to 1.0, fully opaque on
        // the 0 to 1 scale.
        double a = reader.peek() == 7 ? reader.nextDouble() : 1.0d;
        if (arrayColor) {
            reader.endArray();
        }
        // Channels are scaled from 0 to 1 up to 0 to 255 only when all three are at most 1, and
        // alpha only if it is also at most 1. Example: 1.0, 0.5, 0.0 with no alpha gives 255,
        // 127.5, 0 and alpha 255; the int casts truncate 127.5 to 127.
        if (r <= 1.0d && g <= 1.0d && b <= 1.0d) {
            r *= 255.0d;
            g *= 255.0d;
            b *= 255.0d;
            if (a <= 1.0d) {
                a *= 255.0d;
            }
        }
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

    @Override
    public jvmtypes.DescriptorType.ObjectType createObjectType(String internalName) {
        jvm.Intrinsics.checkNotNullParameter(internalName, "internalName");
        return new jvmtypes.DescriptorType.ObjectType(internalName);
    }

    @Override
    public String toDescriptor(Object obj) {
        // obj must be a DescriptorType, or the cast throws ClassCastException.
        return buildDescriptor((jvmtypes.DescriptorType) obj);
    }

    @Override
    public Object getClassType() {
        return createObjectType("java/lang/Class");
    }

    @Override
    public Object getValue() {
        Flag<Long> flag = FlagRegistry.defaultFlag;
        return ConfigFlags.INSTANCE.get().typeCode();
    }


    @Override
    public Object mapToInternalName(Object obj) {
        jvmtypes.DescriptorType type = (jvmtypes.DescriptorType) obj;
        if (type instanceof jvmtypes.DescriptorType.PrimitiveType) {
            jvmnames.JvmPrimitiveType primitive = ((jvmtypes.DescriptorType.PrimitiveType) type).jvmPrimitiveType;
            if (primitive != null) {
                String internalName = jvmnames.JvmClassName.byFqNameWithoutInnerClasses(primitive.getWrapperFqName()).getInternalName();
                jvm.Intrinsics.checkNotNullExpressionValue(internalName, "byFqNameWithoutInnerClas\u2026apperFqName).internalName");
                return createObjectType(internalName);
            }
        }
        return type;
    }

    @Override
    public jvmtypes.DescriptorType fromDescriptor(String representation) {
        jvm.Intrinsics.checkNotNullParameter(representation, "representation");
        char s = representation.charAt(0);
        jvmnames.JvmPrimitiveType[] primitiveTypes = jvmnames.JvmPrimitiveType.values();
        int length = primitiveTypes.length;
        int i = 0;
        jvmnames.JvmPrimitiveType jvmPrimitiveType;
        // Linear search for the first primitive whose descriptor starts with s; running past the
        // end leaves jvmPrimitiveType null and falls through to the other cases.
        do {
            if (i >= length) {
                jvmPrimitiveType = null;
                break;
            }
            jvmPrimitiveType = primitiveTypes[i];
            i++;
        } while (jvmPrimitiveType.getDesc().charAt(0) != s);
        if (jvmPrimitiveType != null) {
            return new jvmtypes.DescriptorType.PrimitiveType(jvmPrimitiveType);
        }
        if (s == 'V') {
            return new jvmtypes.DescriptorType.PrimitiveType(null);
        }
        // Arrays recurse on the rest of the string, so "[[Ljava/lang/String;" gives an array of an
        // array of ObjectType("java/lang/String").
        if (s == '[') {
            String substring = representation.substring(1);
            jvm.Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
            return new jvmtypes.DescriptorType.ArrayType(fromDescriptor(substring));
        }
        if (s == 'L' && representation.length() > 0) {
            chars.CharUtils.equalsChar(representation.charAt(strings.StringUtils.lastIndex(representation)), ';', false);
        }
        // Any other first character is treated as an object type by dropping the first and last
        // characters, so "Ljava/lang/String;" gives "java/lang/String".
        String substring2 = representation.substring(1, representation.length() - 1);
        jvm.Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        return new jvmtypes.DescriptorType.ObjectType(substring2);
    }

    /**
     * Inverse of fromDescriptor: arrays prefix "[" to their element's descriptor, a primitive
     * without a type gives "V", and object types are wrapped as L...;, so
     * ArrayType(ObjectType("java/lang/String")) gives "[Ljava/lang/String;".
     */
    public String buildDescriptor(jvmtypes.DescriptorType type) {
        String descriptor;
        jvm.Intrinsics.checkNotNullParameter(type, "type");
        if (type instanceof jvmtypes.DescriptorType.ArrayType) {
            descriptor = jvm.Intrinsics.stringPlus(
                    "[",
                    buildDescriptor(((jvmtypes.DescriptorType.ArrayType) type).elementType));
        } else if (type instanceof jvmtypes.DescriptorType.PrimitiveType) {
            jvmnames.JvmPrimitiveType jvmPrimitiveType = ((jvmtypes.DescriptorType.PrimitiveType) type).jvmPrimitiveType;
            descriptor = jvmPrimitiveType == null ? "V" : jvmPrimitiveType.getDesc();
            jvm.Intrinsics.checkNotNullExpressionValue(descriptor, "type.jvmPrimitiveType?.desc ?: \"V\"");
        } else {
            if (!(type instanceof jvmtypes.DescriptorType.ObjectType)) {
                throw new NoWhenBranchMatchedException();
            }
            descriptor = builders.StringBuilders.withChar('L').append(((jvmtypes.DescriptorType.ObjectType) type).internalName).append(';').toString();
        }
        return descriptor;
    }

    @Override
    public Object mapEnumToKind(builtins.PrimitiveKind type) {
        switch (type.ordinal()) {
            case 0: {
                jvmtypes.DescriptorType shared = jvmtypes.DescriptorType.SHARED;
                return jvmtypes.DescriptorType.BOOLEAN;
            }
            case 1: {
                jvmtypes.DescriptorType shared = jvmtypes.DescriptorType.SHARED;
                return jvmtypes.DescriptorType.CHAR;
            }
            case 2: {
                jvmtypes.DescriptorType shared = jvmtypes.DescriptorType.SHARED;
                return jvmtypes.DescriptorType.BYTE;
            }
            case 3: {
                jvmtypes.DescriptorType shared = jvmtypes.DescriptorType.SHARED;
                return jvmtypes.DescriptorType.SHORT;
            }
            case 4: {
                jvmtypes.DescriptorType shared = jvmtypes.DescriptorType.SHARED;
                return jvmtypes.DescriptorType.INT;
            }
            case 5: {
                jvmtypes.DescriptorType shared = jvmtypes.DescriptorType.SHARED;
                return jvmtypes.DescriptorType.FLOAT;
            }
            case 6: {
                jvmtypes.DescriptorType shared = jvmtypes.DescriptorType.SHARED;
                return jvmtypes.DescriptorType.LONG;
            }
            case 7: {
                jvmtypes.DescriptorType shared = jvmtypes.DescriptorType.SHARED;
                return jvmtypes.DescriptorType.DOUBLE;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
