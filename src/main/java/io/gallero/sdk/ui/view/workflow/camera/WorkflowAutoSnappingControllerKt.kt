package io.gallero.sdk.ui.view.workflow.camera
