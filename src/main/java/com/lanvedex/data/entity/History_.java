/*
 * Describes the History entity to ObjectBox: its names, entity id, four properties, id getter and
 * cursor factory, which the store reads through the getters here. HistoryCursor and MyObjectBox
 * both take property ids from the Property fields declared here, so those numbers must stay in
 * step across the three files.
 */
package com.lanvedex.data.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * ObjectBox 所需的 {@link EntityInfo}，包含 History 实体的所有属性
 */
public final class History_ implements EntityInfo<History> {

    /** 数据库名 */  public static final String __DB_NAME = "History";

    /** 实体id */
    public static final int __ENTITY_ID = 1;

    /** 实体名 */ public static final String __ENTITY_NAME = "History";  public static final Class<History> __ENTITY_CLASS = History.class;

    public static final CursorFactory<History> __CURSOR_FACTORY = new HistoryCursor.Factory();

    @Internal
    final static History_.HistoryIdGetter __ID_GETTER = new History_.HistoryIdGetter();

    /**
     * Static fields initialize in textual order, so this must stay above the Property fields that
     * pass it in. If it were moved below them, they would receive null.
     */
    public static final History_ __INSTANCE = new History_();

    /**
     * The third argument is the property id. Keyword has 4, the highest of the four, which is why
     * MyObjectBox uses it for lastPropertyId.
     */
    public static final Property<History> keyword = new Property<>(__INSTANCE, 0, 4, String.class, "keyword");

    public static final Property<History> id = new Property<>(__INSTANCE, 1, 1, long.class, "id", true, "id");

    public static final Property<History> createDate = new Property<>(__INSTANCE, 2, 2, Date.class, "createDate");

    public static final Property<History> updateDate = new Property<>(__INSTANCE, 3, 3, Date.class, "updateDate");

    /**
     * The array order follows each property's second argument, from 0 to 3.
     */
    @SuppressWarnings("unchecked")
    public static final Property<History>[] __ALL_PROPERTIES = new Property[]{
            keyword,
            id,
            createDate,
            updateDate
    };

    public static final Property<History> __ID_PROPERTY = id;

    @Override
    public Class<History> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<History>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<History> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public CursorFactory<History> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<History> getIdGetter() {
        return __ID_GETTER;
    }

    @Internal
    static final class HistoryIdGetter implements IdGetter<History> {
        @Override
        public long getId(History object) {
            return object.getId();
        }
    }
}
