package dex;

import views.ViewDepth;
import views.ViewStateCache;

import android.view.View;

import recycler.ScrollState;

import grid.GridLayoutParams;
import grid.OrderedItem;

import app.data.property.ContactInfo;

import sort.SortableItem;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;
import java.util.WeakHashMap;

/**
 * Behavior is fixed by kind at construction. Each case casts both arguments to its own type, so
 * passing another type throws ClassCastException.
 */
public final class MultiComparator implements Comparator
{
    @Override
    public final int compare(Object v0, Object v1)
    {
	int result = 0;

	switch(kind)
	{
	case 0:
	    ChooseQuestionHost choice0 = (ChooseQuestionHost)v0;
	    ChooseQuestionHost choice1 = (ChooseQuestionHost)v1;

	    return (choice0.getItemType().compareTo(choice1.getItemType()));

	case 1:
	    Method method0 = (Method)v0;
	    Method method1 = (Method)v1;

	    // Orders by one string built from declaring class, name, parameter types and return type.
	    return((method0.getDeclaringClass()+method0.getName()+Arrays.
			toString(method0.getParameterTypes())+
			method0.getReturnType()).compareTo(
			method1.getDeclaringClass()+method1.getName()+
			Arrays.toString(method1.getParameterTypes())+
			method1.getReturnType()));

	case 2:
	    String def0 = (String)v0;
	    String def1 = (String)v1;

	    // Compares the parts before the last '_'; a string without '_' makes substring throw.
	    return def0.substring(0, 
		(def0.lastIndexOf("_"))).compareTo(
		(def1.substring(0, def1.lastIndexOf("_"))));

	case 3:
	    ScrollState info0 = (ScrollState)v0;
	    ScrollState info1 = (ScrollState)v1;

	    // A non-null recyclerView sorts first. Within the same group, urgent comes first, then
	    // higher speed, then shorter distance.
	    if(!(info0.recyclerView==null^info1.recyclerView==null))
	    {
		if(info0.urgent != info1.urgent)
		{
		    if(info0.urgent)
			return(-1);

		    else
			return(1);
		}
	    
		else
		{
		    // Higher speed first, then the shorter distance
		    int dy = info1.speed - info0.speed;
			
		    if(dy != 0)
			return(dy);

		    return(info0.distance - info1.distance);
		}	
	    }

	    else if(null != info0.recyclerView)
		return(-1);

	    else 
		return(1);

	// Every kind not listed lands here, and the higher Z sorts first.
	default:
	    View v_0 = (View)v0;
	    View v_1 = (View)v1;
	    WeakHashMap cache = ViewStateCache.cache;
	    float f_0;
	    float f_1;

	    f_0 = ViewDepth.getZ(v_0);
	    f_1 = ViewDepth.getZ(v_1);

	    if(f_0 > f_1)
		return(-1);

	    else if(f_0 < f_1)
		return(1);

	    else
		return(0);

	case 5:
	    View view2 = (View)v0;
	    View view3 = (View)v1;
	    GridLayoutParams layoutParams_0 = 
		(GridLayoutParams)view2.getLayoutParams();
	    GridLayoutParams layoutParams_1 = 
		(GridLayoutParams)view3.getLayoutParams();
	    boolean isOnePinned = layoutParams_0.pinned;
	    boolean isTwoPinned = layoutParams_1.pinned;

	    // Unpinned views come before pinned ones; otherwise they sort by ascending position.
	    if( isOnePinned != isTwoPinned )
	    {
		result = ( isOnePinned ? 1 : -1 );
	    }
	    else
	    {
		result = ( layoutParams_0.position - layoutParams_1.position );
	    }

	    return result;

	case 6:
	    ContactInfo person1 = (ContactInfo)v0;
	    ContactInfo person2 =(ContactInfo)v1;

        // "@" is forced to the front and "#" to the end; other phones use plain string order.
        if ( person1.phone.equals("@") || person2.phone.equals("#") )
    	{
    		return -1;
    	}
    	else if ( person1.phone.equals("#") || person2.phone.equals("@") )
    	{
    		return 1;
    	}

	    return (person1.phone.compareTo(person2.phone));

	case 7:
	    String logPath0 = (String)v0;
	    String logPath1 = (String)v1;

	    return(logPath0.compareTo(logPath1));

	case 4:
	    OrderedItem range0 = (OrderedItem)v0;
	    OrderedItem range1 = (OrderedItem)v1;

	    return(range0.order - range1.order);

	case 8:
	    SortableItem move0 = (SortableItem)v0;
	    SortableItem move1 = (SortableItem)v1;

	    return(move0.order - move1.order);
	}
    }

    public MultiComparator(int i)
    {
	kind = i;
    }

    public final int 	kind;
}
