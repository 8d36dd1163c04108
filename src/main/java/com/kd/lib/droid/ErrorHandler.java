package com.kd.lib.droid;

public final class ErrorHandler
{
	public static final String handle(Throwable e)
	{
		StringBuilder sb = new StringBuilder();
		DejavuChecker dejavu = new DejavuChecker();
		// The top exception is recorded first, so a cause that points back to it is caught as
		// circular.
		dejavu.add(e);
		
		sb.append(e.toString()).append('\n');
		
		StackTraceElement[] trace = e.getStackTrace();
		for (StackTraceElement traceElement : trace) {
			appendIfNeeded(sb, traceElement);
		}
		
		Throwable cause = e.getCause();
		if (cause != null) {
			// Any Throwable raised while printing causes, including a StackOverflowError from a
			// very deep chain, is dropped, and the partial text is returned.
			try {
				appendCauseStackTrace(cause, sb, dejavu);
			}
			catch (Throwable ignored) {}
		}
		return sb.toString();
	}
	
	private static void appendCauseStackTrace(Throwable e, StringBuilder sb, DejavuChecker dejavu)
	{
		if (dejavu.contains(e)) {
			sb.append("\t[CIRCULAR REFERENCE:").append(e.toString()).append(']');
		}
		else {
			dejavu.add(e);
			StackTraceElement[] traces = e.getStackTrace();
			sb.append("Caused By: ").append(e.toString()).append('\n');
			for (StackTraceElement trace : traces) {
				appendIfNeeded(sb, trace);
			}
			
			Throwable ourCause = e.getCause();
			if (ourCause != null) {
				appendCauseStackTrace(ourCause, sb, dejavu);
			}
		}
	}
	
	private static final void appendIfNeeded(StringBuilder sb, StackTraceElement t)
	{
		int lineNumber = t.getLineNumber();
		// Frames reporting line 0 or 1 are skipped.
		if (lineNumber == 1 || lineNumber == 0) {
			return;
		}
		
		String className = t.getClassName();
		String fileName = t.getFileName();
		String methodName = t.getMethodName();
		boolean isNativeMethod = t.isNativeMethod();
		
		// Frames with no file name, and non-native frames with a negative line, are kept even
		// inside filtered packages. Native frames report line -2, so the package filter still
		// decides for them.
		boolean alwaysNeeded = (!isNativeMethod && lineNumber < 0) || fileName == null;
		
		if (alwaysNeeded || isNeeded(fileName, className, methodName)) {
			sb.append("\tat ");
			sb.ensureCapacity(sb.length() + 80);
			sb.append(className);
			sb.append('.');
			sb.append(methodName);
			if (t.isNativeMethod()) {
				sb.append("(Native Method)");
			}
			else if (fileName == null) {
				sb.append("(Unknown Source)");
			}
			else {
				sb.append('(');
				sb.append(fileName);
				// A negative line such as -1 prints only the file, as in "(Foo.java)".
				if (lineNumber >= 0) {
					sb.append(':');
					sb.append(lineNumber);
				}
				sb.append(')');
			}
			sb.append('\n');
		}
	}
	
	/**
	 * Returns false for frames of the java., dalvik., android. and
	 * com.android.internal. packages.
	 */
	private static final boolean isNeeded(String fileName, String className, String methodName)
	{
		// Compares the leading characters one at a time and tests each prefix only once the name
		// is long enough to hold it. For example, "javax.swing.X" has 'x' at index 4, so it passes
		// the java. test and is kept.
		int classNameLength = className.length();
		if (classNameLength < 5) {
			return true;
		}
		char classChar0 = className.charAt(0);
		char classChar1 = className.charAt(1);
		char classChar2 = className.charAt(2);
		char classChar3 = className.charAt(3);
		char classChar4 = className.charAt(4);
		if (classChar0 == 'j' && classChar1 == 'a'
				&& classChar2 == 'v' && classChar3 == 'a'
				&& classChar4 == '.') {
			return false;
		}
		
		if (classNameLength < 7) {
			return true;
		}
		char classChar5 = className.charAt(5);
		char classChar6 = className.charAt(6);
		if (classChar0 == 'd' && classChar1 == 'a'
				&& classChar2 == 'l' && classChar3 == 'v'
				&& classChar4 == 'i' && classChar5 == 'k'
				&& classChar6 == '.') {
			return false;
		}
		
		if (classNameLength < 8) {
			return true;
		}
		char classChar7 = className.charAt(7);
		if (classChar0 == 'a' && classChar1 == 'n'
				&& classChar2 == 'd' && classChar3 == 'r'
				&& classChar4 == 'o' && classChar5 == 'i'
				&& classChar6 == 'd' && classChar7 == '.') {
			return false;
		}
		
		if (classNameLength < 21) {
			return true;
		}
		char classChar8 = className.charAt(8);
		char classChar9 = className.charAt(9);
		char classChar10 = className.charAt(10);
		char classChar11 = className.charAt(11);
		char classChar12 = className.charAt(12);
		char classChar13 = className.charAt(13);
		char classChar14 = className.charAt(14);
		char classChar15 = className.charAt(15);
		char classChar16 = className.charAt(16);
		char classChar17 = className.charAt(17);
		char classChar18 = className.charAt(18);
		char classChar19 = className.charAt(19);
		char classChar20 = className.charAt(20);
		if (classChar0 == 'c' && classChar1 == 'o'
				&& classChar2 == 'm' && classChar3 == '.'
				&& classChar4 == 'a' && classChar5 == 'n'
				&& classChar6 == 'd' && classChar7 == 'r'
				&& classChar8 == 'o' && classChar9 == 'i'
				&& classChar10 == 'd' && classChar11 == '.'
				&& classChar12 == 'i' && classChar13 == 'n'
				&& classChar14 == 't' && classChar15 == 'e'
				&& classChar16 == 'r' && classChar17 == 'n'
				&& classChar18 == 'a' && classChar19 == 'l'
				&& classChar20 == '.') {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Compares entries by reference, so two equal but distinct throwables count as separate
	 * entries. It stores keys only in even slots of a table twice the nominal capacity.
	 */
	private static final class DejavuChecker
	{
		/**
		 * The maximum capacity. MUST be a power of two.
		 */
		private static final int MAXIMUM_CAPACITY = 1 << 29;
		/**
		 * The default initial capacity - MUST be a power of two.
		 */
		private static final int DEFAULT_CAPACITY = 32;

		/**
		 * The table, resized as necessary. Length MUST Always be a power of two.
		 */
		private Throwable[] mThrowables;
		/**
		 * The number of throwables contained in this set (means filled slots in the table).
		 */
		private int size;
		/**
		 * The next size value at which to resize.
		 */
		private int threshold = 21; // default threshold

		public DejavuChecker()
		{
			// Starts with 64 slots, of which 32 even slots are usable, and the threshold of 21
			// triggers the first resize.
			mThrowables = new Throwable[DEFAULT_CAPACITY << 1];
		}
		
		/**
		 * Returns index for Throwable x.
		 */
		private static final int hash(Throwable x, int length)
		{
			int h = System.identityHashCode(x);
			// Spread the identity hash; the resulting index is always even.
			return ((h << 1) - (h << 8)) & (length - 1);
		}

		/**
		 * Circularly traverses table of size len.
		 */
		private static final int nextKeyIndex(int i, int len)
		{
			// Stepping by 2 keeps the probe on even slots and wraps back to 0 at the end of the
			// table.
			return (i + 2 < len ? i + 2 : 0);
		}

		private void resize(int newLength)
		{
			Throwable[] oldTable = mThrowables;
			int oldLength = oldTable.length;
			
			// At the largest table, the first call only raises threshold to MAXIMUM_CAPACITY - 1
			// so more entries fit, and a second call throws.
			if (oldLength == MAXIMUM_CAPACITY << 1) {
					if (threshold == MAXIMUM_CAPACITY - 1)
					throw new IllegalStateException("Capacity exhausted.");
				threshold = MAXIMUM_CAPACITY - 1; // Gigantic map!
				return;
			}
			if (oldLength >= newLength) {
				return;
			}

			Throwable[] newTable = new Throwable[newLength];
			// The threshold is a third of the table length, which is two thirds of the even slots.
			// For example, 128 slots give 42.
			threshold = newLength / 3;

			for (int j = 0; j < oldLength; j += 2) {
				Throwable key = oldTable[j];
				if (key != null) {
					oldTable[j] = null;
					int i = hash(key, newLength);
					while (newTable[i] != null)
						i = nextKeyIndex(i, newLength);
					newTable[i] = key;
				}
			}

			mThrowables = newTable;
		}
		
		public final void add(Throwable e)
		{
			Throwable[] tab = mThrowables;
			int len = tab.length;
			int i = hash(e, len);

			Throwable item;
			// Probes until it finds an empty slot or the same reference. Adding a duplicate
			// therefore returns without changing size.
			while ((item = tab[i]) != null) {
				if (item == e) {
					return;
				}
				i = nextKeyIndex(i, len);
			}
			tab[i] = e;
			// For example, with 64 slots, the 21st entry doubles the table to 128.
			if (++size >= threshold) {
				resize(len << 1);
			}
		}
		
		public final boolean contains(Throwable e)
		{
			Throwable[] tab = mThrowables;
			int len = tab.length;
			int i = hash(e, len);
			// The loop ends only because resizing keeps at least one empty slot for the probe to
			// reach.
			while (true) {
				Throwable item = tab[i];
				if (item == e)
					return true;
				if (item == null)
					return false;
				i = nextKeyIndex(i, len);
			}
		}
	}
}
