/*
 * Abstract fragment type that adds no members to base.FrameworkFragment.
 */
package app.guide

abstract class BaseFragment : base.FrameworkFragment()
