package dex;

import androidx.core.view.ViewCompat;

import android.view.View;

import com.android.dx.dex.file.Item;

import app.data.property.ContactInfo;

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

	switch(kind)
	{
	case 0:
	    Item choice0 = (Item)v0;
	    Item choice1 = (Item)v1;

	    return (choice0.itemType().compareTo(choice1.itemType()));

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
	    // Left out (see README): RecyclerView GapWorker's task order; that class is package-private.
	    return(0);

	// Every kind not listed lands here, and the higher Z sorts first.
	default:
	    View v_0 = (View)v0;
	    View v_1 = (View)v1;
	    float f_0;
	    float f_1;

	    f_0 = ViewCompat.getZ(v_0);
	    f_1 = ViewCompat.getZ(v_1);

	    if(f_0 > f_1)
		return(-1);

	    else if(f_0 < f_1)
		return(1);

	    else
		return(0);

	case 5:
	    // Left out (see README): ViewPager's child order; LayoutParams.position is package-private.
	    return(0);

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
	    // Left out (see README): a library-internal "order" comparator no served API exposes.
	    return(0);

	case 8:
	    // Left out (see README): same as kind 4; no code builds kind 8.
	    return(0);
	}
    }

    public MultiComparator(int i)
    {
	kind = i;
    }

    public final int 	kind;
}
