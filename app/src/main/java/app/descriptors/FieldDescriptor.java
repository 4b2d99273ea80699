/*
 * Value object pairing a name with a class-keyed property map, with equality, hashing and a string
 * form built from both.
 */
package app.descriptors;

import java.util.Collections;
import java.util.Map;

/**
 * Describes a field by its name and a map of properties keyed by class.
 */
public final class FieldDescriptor {
    public final String name;

    public final Map<Class<?>, Object> properties;

    public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        // The map is stored as given, so later changes to it alter equals and hashCode results.
        this.properties = properties;
    }

    public static FieldDescriptor withName(String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    @Override public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor that = (FieldDescriptor) o;
        return name.equals(that.name) &&
               properties.equals(that.properties);
    }

    @Override public int hashCode() {
        final int prime = 31;
        // Uses the same two fields as equals, so equal descriptors have equal hashes; a null name
        // throws NullPointerException here and in equals.
        return prime * name.hashCode() + properties.hashCode();
    }

    @Override public String toString() {
        // Shows only the property values, not their class keys.
        return "FieldDescriptor{" +
               "name=" + name +
               ", properties=" + properties.values() +
               '}';
    }
}
