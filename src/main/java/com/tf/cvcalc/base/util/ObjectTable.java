package com.tf.cvcalc.base.util;

/**
 * An indexed table of shared objects with reference counts. Indexes are returned as short, so more
 * than 32767 entries wrap. Slots up to fixedLimit are never reused by intern even when null.
 */
public class ObjectTable {

    private final static int GROWTH_STEP = 8;
    
    private Object[] slots = null;
    private int[]    refCounts = null;
    private int size = 0;
    
    protected int fixedLimit = -1;

    public ObjectTable(){
        this.init( new Object[0], 
                   new int[0],
                   0 );
    }
    
    public ObjectTable(final Object[] slots, final int[] refcount, final int size){
        this.init(slots, refcount, size);
    }    
    
    /**
     * 
     * @param slot
     * @return the table index of added Object.
     */
    public final short add(Object slot){
        if(size == slots.length){
            grow( GROWTH_STEP );
        }
        
        this.putSlot(this.size, slot);
        this.size++;        
        // A new entry starts with a reference count of one.
        return (short)(this.size-1);
    }
    
    /**
     * Stores the object at the index with a reference count of one.
     * @param index
     * @param slot
     */
    protected final void putSlot(final int index, final Object slot){
        this.slots[ index ]     = slot;
        this.refCounts[ index ] = 1;
    }
    
    /**
     * Copies only the first size entries. Trim calls this to shrink, dropping capacity to size
     * plus 8.
     */
    private void grow(final int step){
        Object[] nSlots     = new Object[ size + step ];
        int[]    nRefCounts = new int[ size + step ];
        System.arraycopy(slots, 0, nSlots, 0, size);
        System.arraycopy(refCounts, 0, nRefCounts, 0, size);
        slots = nSlots;
        refCounts = nRefCounts;
    }
    
    /**
     * Overwrites from index 0 without growing; the array must fit within the current capacity.
     */
    protected final void copyFrom(Object[] array){
        System.arraycopy(array, 0, this.slots, 0, array.length);
    }        
    
    /**
     * Decreases reference count.<br><br>
     * If the reference count of the object at <code>index</code> is 0,
     * it's slot is removed from the table.
     * 
     * @param index the table index of the object being released
     */
    public final void release(int index){
        
        // Releasing an already-zero slot makes its count negative, so the slot is never cleared.
        refCounts[index]--;
        
        if(refCounts[index] == 0){
            slots[index] = null;
            // Only a release at the end shrinks size; holes in the middle stay until intern
            // refills them.
            if(index == this.size - 1){
                trim();
            }
        }
    }    
    
    /**
     * Returns the table index that corresponds the given object.<br><br>
     * 
     * <code>slot</code> must not be null
     * @param slot object to intern
     * @return table index
     */
    public final short intern(Object slot){
        short firstEmptyIndex = -1;
        
        for(short i = 0; i < this.size; i++){
            // Fixed slots are compared even when null; slot.equals(null) keeps such a slot from
            // matching.
            if( this.slots[ i ] != null || i <= fixedLimit ){
                // A found match is returned without retain; its reference count is unchanged.
                if( slot.equals( this.slots[i] ) ) return i;    
            }
            else if(firstEmptyIndex == -1){
                firstEmptyIndex = i;
            }
        }
        
        if( firstEmptyIndex == -1 ){        
            return add( slot );
        }
        else{
            this.putSlot(firstEmptyIndex, slot);
            
            return firstEmptyIndex;
        }
    }    
    
    public final Object getSlot(int index){
        return this.slots[index];
    }
    
    public final short getSize(){
        return (short)this.size;
    }
    
    public final Object[] getSlots() {
        return this.slots;
    }
    
    /**
     * Increases reference count of object at <code>index</code> by one.
     * @param index the table index of the object being hold
     */
    public final void retain(final int index){
        refCounts[index]++;
    }    

    /**
     * Clears this table, leaving <code>size</code> empty slots.
     */
    public void reset( final int size ){
        // Every slot starts with a reference count of zero.
        slots       = new Object[ size ];
        refCounts   = new int[ size ];
        this.size = size;
    }

    public final void assign(int index, Object slot){
        slots[index] = slot;
    }
    
    protected final void init(final Object[] slots, final int[] refCounts, final int size){
        this.slots     = slots;
        this.refCounts = refCounts;
        this.size      = size;
    }
    
    /**
     * Resizes both arrays to exactly limitIndex + 1 entries, truncating larger arrays. Only
     * stringCount entries count as in use.
     */
    protected final void initLimited(Object[] slots, int[] refCounts, int stringCount, int limitIndex){
        
        if(slots.length != limitIndex + 1){
            Object[] tmp = new Object[limitIndex + 1];
            System.arraycopy(slots, 0, tmp, 0, Math.min(slots.length, limitIndex + 1));
            slots = tmp;
        }

        if(refCounts.length != limitIndex + 1){
            int[] tmp = new int[limitIndex + 1];
            System.arraycopy(refCounts, 0, tmp, 0, Math.min(refCounts.length, limitIndex + 1));
            refCounts = tmp;
        }
        
        init(slots, refCounts, stringCount);
        this.fixedLimit = limitIndex;
    }        

    /**
     * cuts the trailing holes
     */
    private void trim(){
        while(size > 0 && slots[size-1] == null){
            size--;
        }
        
        // Shrinks when more than 16 spare slots remain, leaving 8.
        if(slots.length - size > 16){
            grow( GROWTH_STEP );
        }
    }
    
}
