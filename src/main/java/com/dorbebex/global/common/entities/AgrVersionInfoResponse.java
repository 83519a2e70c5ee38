package com.dorbebex.global.common.entities;

/**
 * Reply of the agreement version query (GetAgreementVisionRunnable), posted on the EventBus; an
 * empty one stands for a failed query.
 */
public class AgrVersionInfoResponse {
}
