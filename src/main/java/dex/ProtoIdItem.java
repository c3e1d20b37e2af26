/*
 * Registers a reference's defining class type, name string and prototype in the shared
 * ConstantPool, and later reads back the index the prototype got in pool.protoIds. The
 * throwIfPrepared and throwIfNotPrepared checks require addContents to run before the proto map is
 * prepared and getProtoIndex to run after.
 */
package dex;

public final class ProtoIdItem extends DexReference {
    public ProtoIdItem(constant.ItemContext itemContext)
    {
        super(itemContext);
    }

    @Override
    public final void addContents(ConstantPool pool) {
        pool.typeIds.internType(definingClass);
        pool.stringIds.internString(this.ref.nameAndType.name);
        types.Prototype prototype = ((constant.FieldRefConstant)this.ref).prototype;
        ConstantMap map = pool.protoIds;
        // Holding the map's lock makes the get and put one step, so two callers with the same
        // prototype leave a single ProtoItem.
        synchronized(map) {
            if (prototype == null) {
                throw new NullPointerException("prototype == null");
            } else {
                map.throwIfPrepared();
                ProtoItem item = (ProtoItem)map.items.get(prototype);
                if (item == null) {
                    item = new ProtoItem(prototype);
                    map.items.put(prototype, item);
                }
            }
        }
    }

    @Override
    public final ItemType getItemType() {
        return ItemType.TYPE_METHOD_ID_ITEM;
    }

    @Override
    public final String getItemName() {
        return "proto_idx";
    }

    @Override
    public final int getProtoIndex(ConstantPool pool) {
        ConstantMap map = pool.protoIds;
        types.Prototype prototype = ((constant.FieldRefConstant)this.ref).prototype;
        if (prototype == null) {
            throw new NullPointerException("prototype == null");
        } else {
            map.throwIfNotPrepared();
            PoolEntry entry = (ProtoItem)map.items.get(prototype);
            if (entry == null) {
                // A prototype that was never added through addContents has no entry and ends here.
                throw new IllegalArgumentException("not found");
            } else {
                return entry.getIndex();
            }
        }
    }
}
