/*
 * Generic in-place array shuffling and sorting driven by a caller's Comparator, with insertion
 * sort, single-pivot quicksort, dual-pivot quicksort and heap sort. Each public method takes an
 * offset and a "length" that the code treats as an exclusive end index, and most check them with
 * rangeCheck first. Quicksort and dual-pivot quicksort recurse on inclusive bounds, so they pass
 * length - 1 as the last index. Dual-pivot quicksort switches to insertion sort for ranges under
 * 32 elements. Heap sort works on a copy of the range and writes it back.
 */
package com.belrolia.helpers;

import java.util.Comparator;
import java.util.Random;

public class Algorithms
{
	/**
	 * Validates a half-open range [fromIndex, toIndex) against the array length. An empty range,
	 * where fromIndex equals toIndex, passes.
	 */
	private static void rangeCheck(int arrayLength, int fromIndex, int toIndex) {
		if (fromIndex > toIndex)
			throw new IllegalArgumentException("fromIndex(" + fromIndex + ") > toIndex(" + toIndex + ")");
		if (fromIndex < 0)
			throw new ArrayIndexOutOfBoundsException(fromIndex);
		if (toIndex > arrayLength)
			throw new ArrayIndexOutOfBoundsException(toIndex);
	}
	
	public static <T> void swap(T[] array, int index1, int index2)
	{
		T tmp;

		tmp = array[index1];
		array[index1] = array[index2];
		array[index2] = tmp;
	}

	/**
	 * Fisher–Yates shuffle of the elements from offset up to, but not including, length. With
	 * offset 2 and length 5, range starts at 3, so the first swap partner lies in 2..4 and the
	 * last lies in 4..4.
	 */
	public static <T> void shuffle(T[] array, int offset, int length)
	{
		rangeCheck(array.length, offset, length);
		
		// A new generator is seeded from nanoTime on each call, so repeated calls give different
		// orders.
		Random random = new Random(System.nanoTime());

		int range =  length - offset;

		for (int i = offset; i < length; ++i) {
			// Each position is swapped with a random position from itself to the end, so every
			// order is equally likely; range counts the positions left.
			int index = i + random.nextInt(range--);
			swap(array, i, index);
		}
	}
	
	public static <T> void shuffle(T[] array)
	{
		shuffle(array, 0, array.length);
	}
	
	/**
	 * Stable insertion sort over [offset, length). Only elements that compare strictly greater are
	 * shifted right, so equal elements keep their order.
	 */
	public static <T> void insertionSort(T[] array, Comparator<T> comparator, int offset, int length)
	{
		rangeCheck(array.length, offset, length);
		
		for(int i = offset + 1; i < length; ++i)
		{
			T value = array[i];
			int j = i;
			while(j > offset && comparator.compare(array[j - 1], value) > 0)
			{
				array[j] = array[j - 1];
				--j;
			}
			
			array[j] = value;
		}
	}
	
	/**
	 * Lomuto partition of the inclusive range [begin, end], using the middle element as pivot, and
	 * returns the pivot's final index. For [3,1,2], pivot 1 is swapped to the end giving [3,2,1],
	 * no element is <= 1, and the final swap gives [1,2,3] with 0 returned.
	 */
	private static <T> int partition(T[] array, Comparator<T> comparator, int begin, int end)
	{
		int middleIndex = (begin + end) / 2;
		T middle = array[middleIndex];
		
		//将基准值移至end处
		swap(array, middleIndex, end);
		int current = begin;
		for(int i = begin; i < end; ++i)
		{
			// Elements equal to the pivot go left, so everything at or before current is <= the
			// pivot.
			if(comparator.compare(array[i], middle) <= 0)
				swap(array, current++, i);
		}
		
		swap(array, current, end);
		
		return current;
	}
	
	/**
	 * The bounds are inclusive, and a range of zero or one element ends the recursion.
	 */
	private static <T> void quickSortInternal(T[] array, Comparator<T> comparator, int begin, int end)
	{
		if(end > begin) {
			int index = partition(array, comparator, begin, end);
			
			quickSortInternal(array, comparator, begin, index - 1);
			quickSortInternal(array, comparator, index + 1, end);
		}
	}
	
	public static <T> void quickSort(T[] array, Comparator<T> comparator, int offset, int length)
	{
		rangeCheck(array.length, offset, length);
		quickSortInternal(array, comparator, offset, length - 1);
	}
	
	private static <T> void dualPivotQuickSortReal(T[] array, Comparator<T> comparator,
			int left, int right) {
		// Picks five sample positions spread by sixths of the range. For left 0 and right 59,
		// sixth is 10, giving indices 10, 19, 29, 39 and 49.
		int sixth = (right - left + 1) / 6;
        int index1 = left + sixth;
        int index5 = right - sixth;
        int index3 = (left + right) >>> 1;
        int index4 = index3 + sixth;
        int index2 = index3 - sixth;
        
        T e1 = array[index1];
        T e2 = array[index2];
        T e3 = array[index3];
        T e4 = array[index4];
        T e5 = array[index5];
        
        //对五个取样元素排序, e2和e4作为两个基准值
        if(comparator.compare(e1, e2) > 0)
        {
        	T tmp = e1;
        	e1 = e2;
        	e2 = tmp;
        }
        
        if(comparator.compare(e4, e5) > 0)
        {
        	T tmp = e4;
        	e4 = e5;
        	e5 = tmp;
        }
        
        if(comparator.compare(e1, e3) > 0)
        {
        	T tmp = e1;
        	e1 = e3;
        	e3 = tmp;
        }
        
        if(comparator.compare(e2, e3) > 0)
        {
        	T tmp = e2;
        	e2 = e3;
        	e3 = tmp;
        }
        
        if(comparator.compare(e1, e4) > 0)
        {
        	T tmp = e1;
        	e1 = e4;
        	e4 = tmp;
        }
        
        if(comparator.compare(e3, e4) > 0)
        {
        	T tmp = e3;
        	e3 = e4;
        	e4 = tmp;
        }
        
        if(comparator.compare(e2, e5) > 0)
        {
        	T tmp = e2;
        	e2 = e5;
        	e5 = tmp;
        }
        
        if(comparator.compare(e2, e3) > 0)
        {
        	T tmp = e2;
        	e2 = e3;
        	e3 = tmp;
        }
        
        if(comparator.compare(e4, e5) > 0)
        {
        	T tmp = e4;
        	e4 = e5;
        	e5 = tmp;
        }
        
        // Writes the sorted outer samples back. The pivot slots index2 and index4 instead receive
        // the values from the two ends, because the pivots are held in locals and later return to
        // their final places.
        array[index1] = e1;
        array[index3] = e3;
        array[index5] = e5;
        
        int less = left ;
        array[index2] = array[less];
        
        int great = right;
        array[index4] = array[great];
        
        T pivot1 = e2;
        T pivot2 = e4;
        
        less++;
        great--;
        
        // Compares with the comparator, so equal but distinct pivot objects take the second branch.
        boolean pivotsDiffer = comparator.compare(pivot1, pivot2) != 0;
        if(pivotsDiffer)
        {
        	//划分为 < pivot1, 介于两者之间, > pivot2 三部分
        	outer:
        	for(int k = less; k <= great; ++k)
        	{
        		// Invariant during the scan: left+1..less-1 holds elements < pivot1, less..k-1
        		// holds elements between the pivots, and great+1..right-1 holds elements > pivot2.
        		T ak = array[k];
        		if(comparator.compare(ak, pivot1) < 0)
        		{
        			if(k != less)
        			{
        				array[k] = array[less];
        				array[less] = ak;
        			}
        			less++;
        		}
        		else if(comparator.compare(ak, pivot2) > 0)
        		{
        			// Skips elements at the right end that already belong in the > pivot2 part. If
        			// great passes k, every remaining element is placed and the scan stops.
        			while(comparator.compare(array[great], pivot2) > 0)
        			{
        				if(great-- == k)
        					break outer;
        			}
        			
        			if(comparator.compare(array[great], pivot1) < 0)
        			{
        				array[k] = array[less];
        				array[less++] = array[great];
        				array[great--] = ak;
        			}
        			else
        			{
        				array[k] = array[great];
        				array[great--] = ak;
        			}
        		}
        	}
        }
        else
        {
        	//两个基准值相同: 划分为 < pivot, == pivot, > pivot 三部分
        	for(int k = less; k <= great; ++k)
        	{
        		T ak = array[k];
        		if(comparator.compare(ak, pivot1) == 0)
        			continue;
        		
        		if(comparator.compare(ak, pivot1) < 0)
        		{
        			if(k != less)
        			{
        				array[k] = array[less];
        				array[less] = ak;
        			}
        			less++;
        		}
        		else
        		{
        			while(comparator.compare(array[great], pivot1) > 0)
        				great--;
        			
        			if(comparator.compare(array[great], pivot1) < 0)
        			{
        				array[k] = array[less];
        				array[less++] = array[great];
        				array[great--] = ak;
        			}
        			else
        			{
        				// array[great] compares equal to the pivot; the object itself moves, not pivot1.
        				array[k] = array[great];
        				array[great--] = ak;
        			}
        		}
        	}
        }
        
        //将基准值放回最终位置
        array[left] = array[less - 1];
        // The two pivots land just inside the outer parts, so they are excluded from the recursive
        // calls at less - 2 and great + 2.
        array[less - 1] = pivot1;
        array[right] = array[great + 1];
        array[great + 1] = pivot2;
        
        dualPivotQuickSortInternal(array, comparator, left, less - 2);
        dualPivotQuickSortInternal(array, comparator, great + 2, right);
        
        // If the pivots compare equal, the middle part holds only elements equal to them and needs
        // no further sorting.
        if(pivotsDiffer)
        {
        	//中间部分过大时, 先把等于基准值的元素移到两端
        	if(less < index1 && great > index5)
        	{
        		// This runs only when the middle part spans beyond both outer samples. Elements
        		// equal to either pivot are gathered at its two ends, so the final recursion
        		// covers just the values strictly between the pivots.
        		while(comparator.compare(array[less], pivot1) == 0)
        			less++;
        		while(comparator.compare(array[great], pivot2) == 0)
        			great--;
        		
        		outer:
        		for(int k = less; k <= great; ++k)
        		{
        			T ak = array[k];
        			if(comparator.compare(ak, pivot2) == 0)
        			{
        				while(comparator.compare(array[great], pivot2) == 0)
        				{
        					if(great-- == k)
        						break outer;
        				}
        				
        				if(comparator.compare(array[great], pivot1) == 0)
        				{
        					array[k] = array[less];
        					array[less++] = array[great];
        				}
        				else
        				{
        					array[k] = array[great];
        				}
        				array[great--] = ak;
        			}
        			else if(comparator.compare(ak, pivot1) == 0)
        			{
        				array[k] = array[less];
        				array[less++] = ak;
        			}
        		}
        	}
        	
        	dualPivotQuickSortInternal(array, comparator, less, great);
        }
	}

	private static <T> void dualPivotQuickSortInternal(T[] array, Comparator<T> comparator,
			int left, int right) {
		// Ranges under 32 elements are finished with a stable insertion sort rather than further
		// partitioning.
		if(right - left + 1 < 32)
		{
			for(int i = left + 1; i <= right; ++i)
			{
				T current = array[i];
				int j = i - 1;
				for(;j >= left; --j)
				{
					if(comparator.compare(current, array[j]) < 0)
						array[j + 1] = array[j];
					else
						break;
				}
				
				array[j + 1] = current;
			}
			
			return;
		}
		
		dualPivotQuickSortReal(array, comparator, left, right);
	}
	
	public static <T> void dualPivotQuickSort(T[] array, Comparator<T> comparator, int offset, int length)
	{
		rangeCheck(array.length, offset, length);
		
		dualPivotQuickSortInternal(array, comparator, offset, length - 1);
	}
	
	/**
	 * Sift-down for a max-heap held in array[0..heapSize). The child of index i is at 2i+1 or
	 * 2i+2, and the larger child is swapped up until the parent is not smaller.
	 */
	private static <T> void sink(T[] array, Comparator<T> comparator, int index, int heapSize)
	{
		while(index * 2 + 1 < heapSize)
		{
			int childIndex = index * 2 + 1;
			if(childIndex + 1 < heapSize && comparator.compare(array[childIndex], array[childIndex + 1]) < 0)
				++childIndex;
			
			if(comparator.compare(array[index], array[childIndex]) < 0)
			{
				swap(array, index, childIndex);
				index = childIndex;
			}
			else
				break;
		}
	}
	
	/**
	 * Sorts the whole array in ascending order by building a max-heap and then repeatedly moving
	 * the root to the end of the shrinking heap.
	 */
	private static <T> void heapSortInternal(T[] array, Comparator<T> comparator)
	{
		int heapSize = array.length;
		
		// (heapSize - 2) / 2 is the last index that has a child. For a length of 0 or 1 it is -1
		// or 0, so no element needs sinking.
		for(int i = (heapSize - 2) / 2; i >= 0; --i)
			sink(array, comparator, i, heapSize);
		
		while(heapSize > 0)
		{
			swap(array, 0, heapSize - 1);
			--heapSize;
			
			sink(array, comparator, 0, heapSize);
		}
	}
	
	/**
	 * Sorts [offset, length) by copying it into a new Object array, heap-sorting the copy and
	 * copying it back. This method calls no rangeCheck.
	 */
	public static <T> void heapSort(T[] array, Comparator<T> comparator, int offset, int length)
	{
		T[] dest = (T[])new Object[length - offset];
		System.arraycopy(array, offset, dest, 0, length - offset);
		heapSortInternal(dest, comparator);
		System.arraycopy(dest, 0, array, offset, length - offset);
	}
}
