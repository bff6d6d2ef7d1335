/*
 * Writes History objects into an ObjectBox store: put reads each field, turns the dates into
 * millisecond longs and passes them with their property ids to the native collect313311 call. It
 * then stores the returned id back on the object. The nested Factory, reached through
 * History_.__CURSOR_FACTORY, is how the store creates these cursors.
 */
package com.lanvedex.data.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class HistoryCursor extends Cursor<History> {
    private static final History_.HistoryIdGetter ID_GETTER = History_.__ID_GETTER;

    private final static int __ID_keyword = History_.keyword.id;
    private final static int __ID_createDate = History_.createDate.id;
    private final static int __ID_updateDate = History_.updateDate.id;


    public HistoryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, History_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(History entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 写入实体，并把分配到的id设置回实体后返回
     * 不支持关联对象
     */
    @Override
    public final long put(History entity) {
        String keyword = entity.getKeyword();
        // A property id of 0 marks the slot as unused, so a null keyword is left out of the write
        // instead of being stored.
        int __id1 = keyword != null ? __ID_keyword : 0;
        Date createDate = entity.getCreateDate();
        int __id2 = createDate != null ? __ID_createDate : 0;
        Date updateDate = entity.getUpdateDate();
        int __id3 = updateDate != null ? __ID_updateDate : 0;

        // The unused string and number slots are padded with id 0. Dates travel as getTime()
        // millis, so a createDate of 1000 ms is written as 1000L, and a null date sends id 0 with
        // 0L.
        long __assignedId = collect313311(cursor, entity.getId(), 3,
                __id1, keyword, 0, null, 0, null, 0, null,
                __id2, __id2 != 0 ? createDate.getTime() : 0L,
                __id3, __id3 != 0 ? updateDate.getTime() : 0L,
                0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<History> {
        @Override
        public Cursor<History> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new HistoryCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
