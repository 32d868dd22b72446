/*
 * Marker interface that ApplyCouponRepoImpl implements; it declares no members.
 */
package level.game.feature_payments.domain

interface ApplyCouponRepo
