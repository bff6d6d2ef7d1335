/*
 * Builds the store configuration: builder() pairs the serialized model from getModel() with the
 * History_ metadata and returns a BoxStoreBuilder that callers can configure further.
 */
package com.lanvedex.data.entity;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(History_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        modelBuilder.lastEntityId(History_.__ENTITY_ID, 5128542835477641901L);
        // These zero ids, with no index or relation declared below, record that the model has
        // none.
        modelBuilder.lastIndexId(0, 0);
        modelBuilder.lastRelationId(0, 0);

        // 属性类型：9 字符串，6 长整型，10 日期
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity(History_.__ENTITY_NAME);
        // The last property id is keyword's, 4, the highest of the four. Its long value matches
        // the one given again in property(keyword).
        entityBuilder.id(History_.__ENTITY_ID, 5128542835477641901L).lastPropertyId(History_.keyword.id, 5623847585055928906L);
        entityBuilder.property(History_.keyword.name, 9).id(History_.keyword.id, 5623847585055928906L);
        entityBuilder.property(History_.id.name, 6).id(History_.id.id, 5488572957117835578L).flags(5);
        entityBuilder.property(History_.createDate.name, 10).id(History_.createDate.id, 7861210046083852417L);
        entityBuilder.property(History_.updateDate.name, 10).id(History_.updateDate.id, 5013480181749486104L);
        // Closes this entity's definition before build() serializes the model.
        entityBuilder.entityDone();
        return modelBuilder.build();

    }
}
