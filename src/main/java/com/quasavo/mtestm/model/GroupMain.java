package com.quasavo.mtestm.model;

/**
 * A group in the older share screen (IShareExamFragmentView); that screen only passes it on.
 */
public class GroupMain
{
}
