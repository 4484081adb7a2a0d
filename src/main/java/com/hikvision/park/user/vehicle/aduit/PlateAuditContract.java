/*
 * Empty interface that PlateAuditPresenter implements; it declares no methods.
 */
package com.hikvision.park.user.vehicle.aduit;

interface PlateAuditContract {
}
