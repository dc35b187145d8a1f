// Stand-in for ObjectBox's io.objectbox.ModelBuilder: MyObjectBox describes the store's model with
// it (entities and properties with their ids, uids, types and flags). The real one writes a
// FlatBuffers model for the native library; this one writes the same facts as lines of text, which
// BoxStore checks the generated X_ classes against when it opens.
package io.objectbox;

import java.nio.charset.StandardCharsets;

public class ModelBuilder {
    private final StringBuilder model = new StringBuilder();

    public ModelBuilder lastEntityId(int id, long uid) {
        model.append("lastEntityId ").append(id).append(' ').append(uid).append('\n');
        return this;
    }

    public ModelBuilder lastIndexId(int id, long uid) {
        model.append("lastIndexId ").append(id).append(' ').append(uid).append('\n');
        return this;
    }

    public ModelBuilder lastRelationId(int id, long uid) {
        model.append("lastRelationId ").append(id).append(' ').append(uid).append('\n');
        return this;
    }

    public EntityBuilder entity(String name) {
        return new EntityBuilder(name);
    }

    public byte[] build() {
        return model.toString().getBytes(StandardCharsets.UTF_8);
    }

    public class EntityBuilder {
        private final String name;
        private final StringBuilder properties = new StringBuilder();
        private int id;
        private long uid;
        private int lastPropertyId;
        private int flags;
        private PropertyBuilder property;

        EntityBuilder(String name) {
            this.name = name;
        }

        public EntityBuilder id(int id, long uid) {
            this.id = id;
            this.uid = uid;
            return this;
        }

        /**
         * The uid argument is dropped and never reaches the built text, while ObjectBox's builder
         * records both the last property id and its uid.
         */
        public EntityBuilder lastPropertyId(int id, long uid) {
            this.lastPropertyId = id;
            return this;
        }

        public EntityBuilder flags(int flags) {
            this.flags = flags;
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            finishProperty();
            property = new PropertyBuilder(name, type);
            return property;
        }

        public ModelBuilder entityDone() {
            finishProperty();
            model.append("entity ").append(name).append(' ').append(id).append(' ').append(uid).append(' ')
                    .append(lastPropertyId).append(' ').append(flags).append('\n').append(properties);
            return ModelBuilder.this;
        }

        private void finishProperty() {
            if (property != null) {
                properties.append("property ").append(property.name).append(' ').append(property.type).append(' ')
                        .append(property.id).append(' ').append(property.uid).append(' ').append(property.flags)
                        .append('\n');
                property = null;
            }
        }
    }

    public class PropertyBuilder {
        private final String name;
        private final int type;
        private int id;
        private long uid;
        private int flags;

        PropertyBuilder(String name, int type) {
            this.name = name;
            this.type = type;
        }

        public PropertyBuilder id(int id, long uid) {
            this.id = id;
            this.uid = uid;
            return this;
        }

        public PropertyBuilder flags(int flags) {
            this.flags = flags;
            return this;
        }

        /**
         * Ignores both arguments, so no index shows in the built model, unlike ObjectBox's
         * builder, which records the property's index id and uid.
         */
        public PropertyBuilder indexId(int id, long uid) {
            return this;
        }
    }
}
